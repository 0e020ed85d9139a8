package com.telnovan.huangmei.mvvm.focus

import androidx.databinding.ObservableBoolean
import com.telnovan.huangmei.entity.FocusNews

/**
 * Holds list state for FetchFocusListener; page 0 means the next result replaces focuses.
 */
class FocusListViewModel {
    var loading = ObservableBoolean()
    var focuses = ArrayList<FocusNews>()
    var page = 0
}
