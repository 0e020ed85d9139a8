package com.telnovan.huangmei.mvvm.facemerge

/**
 * 图片筛选标签实体
 */
class FaceMergeTag(
        val text: String,
        val field: String, //查询字段名称
        private val order: Int,
        var isChecked: Boolean)
