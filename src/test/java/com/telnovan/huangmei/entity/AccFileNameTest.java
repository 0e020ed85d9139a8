/*
 * Checks Acc.getAccFileName: two accompaniments with the same title but different urls get
 * different names, each a fixed prefix, six characters and ".mp3".
 */
package com.telnovan.huangmei.entity;

import static org.junit.Assert.assertEquals;

import com.telnovan.huangmei.mvvm.acc.Acc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded accompaniment is stored under a name made from its url alone. */
@RunWith(RobolectricTestRunner.class)
public class AccFileNameTest {

    @Test
    public void fileNameComesFromTheUrlHash() {
        Acc acc = new Acc();
        acc.setTitle("打猪草");
        acc.setUrl("http://acc.example/song.mp3");
        assertEquals("伴奏_27cb61.mp3", acc.getAccFileName());

        Acc other = new Acc();
        // The title matches the first one and only the url differs, so a different name shows that
        // the title plays no part.
        other.setTitle("打猪草");
        other.setUrl("http://acc.example/other.mp3");
        assertEquals("伴奏_85048e.mp3", other.getAccFileName());
    }
}
