package com.telnovan.huangmei.utils

/**
 * Distribution channels. Compared by lower-case name with the UMENG_CHANNEL meta-data (see
 * isChannel); COM matches every build.
 */
enum class Channel {
    COM, UPDATE, OPPO, GOOGLE, HUAWEI, HONOR, VIVO
}
