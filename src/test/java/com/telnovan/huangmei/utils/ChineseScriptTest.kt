package com.telnovan.huangmei.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Texts are shown in the script chosen in the profile ("content_language") and queried in simplified. */
@RunWith(RobolectricTestRunner::class)
class ChineseScriptTest {

    @Test
    fun textsFollowTheChosenScript() {
        assertFalse(isConvertEnabled())
        assertEquals("黄梅戏《女驸马》", "黃梅戲《女駙馬》".convertByLanguage())

        SharedPreferencesUtil.putInt("content_language", 3)
        assertTrue(isConvertEnabled())
        assertEquals("黃梅戲《女駙馬》嚴鳳英", convertByLanguage("黄梅戏《女驸马》严凤英"))
        // 丑 is also the traditional character of the clown role.
        assertEquals("丑角戲", "丑角戏".toDisplayText())

        SharedPreferencesUtil.putInt("content_language", 1)
        assertEquals("天仙配", "天仙配".currentScriptAware())
    }

    @Test
    fun queriesAreSimplified() {
        SharedPreferencesUtil.putInt("content_language", 3)
        assertEquals("严凤英", "嚴鳳英".toQueryText())
        assertEquals("醜", "醜".convertByLanguage())
        assertEquals("丑", convertToSimplified("醜"))
        assertEquals("", convertToSimplified(null))
    }
}
