/*
 * An empty class whose only member is an empty companion object.
 */
package com.telnovan.huangmei.mvvm.facemerge

class FaceMergeResultData {

    companion object
}
