/*
 * Rewrites image URLs under one CDN prefix so they request a resized variant, by appending an
 * ?imageView2 query with a fixed width and height. The String helpers return a new URL, or an
 * empty string for null, while the list helpers change the avatar or modelUrl of each item in
 * place. Every helper leaves URLs with another prefix, or ones already containing ?imageView2,
 * unchanged, so calling one twice on the same data adds nothing.
 */
package com.telnovan.huangmei.framework

import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel
import com.telnovan.huangmei.mvvm.show.HmShow

class QiniuUtil
{
    companion object
    {
        // Banner size 600×270: a.jpg under the prefix becomes a.jpg?imageView2/1/w/600/h/270.
        @JvmStatic
        fun bannerUrl(url: String?): String
        {
            if (url == null)
                return ""
            return if (url.startsWith("http://images.cdn.example/") && !url.contains("?imageView2"))
                url + "?imageView2/1/w/600/h/270"
            else
                url
        }

        // Same rule as bannerUrl, at 1080×600.
        @JvmStatic
        fun largeBannerUrl(url: String?): String
        {
            if (url == null)
                return ""
            return if (url.startsWith("http://images.cdn.example/") && !url.contains("?imageView2"))
                url + "?imageView2/1/w/1080/h/600"
            else
                url
        }

        // The square helpers use segment 0 rather than 1, with sides of 300, 200 or 120.
        @JvmStatic
        fun squareThumb300(url: String?): String
        {
            if (url == null)
                return ""
            return if (url.startsWith("http://images.cdn.example/") && !url.contains("?imageView2"))
                url + "?imageView2/0/w/300/h/300"
            else
                url
        }

        @JvmStatic
        fun squareThumb200(url: String?): String
        {
            if (url == null)
                return ""
            return if (url.startsWith("http://images.cdn.example/") && !url.contains("?imageView2"))
                url + "?imageView2/0/w/200/h/200"
            else
                url
        }

        @JvmStatic
        fun smallThumb(url: String?): String
        {
            if (url == null)
                return ""
            return if (url.startsWith("http://images.cdn.example/") && !url.contains("?imageView2"))
                url + "?imageView2/0/w/120/h/120"
            else
                url
        }

        // Changes each Artist's avatar in place to 250×600; a null list does nothing.
        fun resizeArtistAvatars(artistList: List<Artist>?)
        {
            if (artistList == null)
                return

            for (item in artistList)
            {
                if (!item.avatar.startsWith("http://images.cdn.example/"))
                    continue

                if (!item.avatar.contains("?imageView2"))
                    item.avatar += "?imageView2/1/w/250/h/600"
            }
        }

        // In-place rewrite of Opera avatars at 160×160; prepareCovers delegates here.
        fun resizeOperaAvatars(operaList: List<Opera>?)
        {
            if (operaList == null)
                return

            for (item in operaList)
            {
                if (!item.avatar.startsWith("http://images.cdn.example/"))
                    continue

                if (!item.avatar.contains("?imageView2"))
                    item.avatar += "?imageView2/0/w/160/h/160"
            }

        }

        // The board list shows its operas like the home board strip does.
        fun prepareCovers(operaList: List<Opera>?) = resizeOperaAvatars(operaList)

        // modelUrl may be null; the != true check skips null URLs along with URLs that have
        // another prefix.
        fun resizeFaceMergeModels(items: List<FaceMergeModel>?)
        {
            if (items == null)
                return

            for (item in items)
            {
                if (item.modelUrl?.startsWith("http://images.cdn.example/") != true)
                    continue

                if (!item.modelUrl.contains("?imageView2"))
                    item.modelUrl += "?imageView2/0/w/300/h/300"
            }
        }

        // Same as resizeOperaAvatars but at 280×350; whichever Opera helper runs first fixes the
        // suffix, since the other then finds ?imageView2 and skips the item.
        fun resizeOperaCovers(operaList: List<Opera>?)
        {
            if (operaList == null)
                return

            for (item in operaList)
            {
                if (!item.avatar.startsWith("http://images.cdn.example/"))
                    continue

                if (!item.avatar.contains("?imageView2"))
                    item.avatar += "?imageView2/1/w/280/h/350"
            }
        }

        // HmShow avatars get 400×600.
        fun resizeShowAvatars(showList: List<HmShow>?)
        {
            if (showList == null)
                return

            for (item in showList)
            {
                if (!item.avatar.startsWith("http://images.cdn.example/"))
                    continue

                if (!item.avatar.contains("?imageView2"))
                    item.avatar += "?imageView2/1/w/400/h/600"
            }
        }
    }
}
