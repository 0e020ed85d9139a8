/*
 * Resolves data-binding objects for the app's layouts by translating between three keys: Android
 * layout resource ids, internal ids from 1 to 79, and root-view tag strings. getDataBinder looks
 * the resource id up in INTERNAL_LAYOUT_ID_LOOKUP and requires the view to carry a tag. It then
 * hands the internal id to one of two switch methods split at 50, where the tag string picks the
 * binding class or an IllegalArgumentException is thrown. getLayoutId goes the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a BR id into
 * its name through InnerBrLookup. All tables are static and filled once, so the constants, both
 * switches and the tag map must be changed together when a layout is added or removed.
 */
package com.telnovan.huangmei;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.databinding.ActivityAudioCacheBindingImpl;
import com.telnovan.huangmei.databinding.ActivityImagePublishBindingImpl;
import com.telnovan.huangmei.databinding.ActivityLivePlayBindingImpl;
import com.telnovan.huangmei.databinding.ActivityMyPublishBindingImpl;
import com.telnovan.huangmei.databinding.ActivityNewsListBindingImpl;
import com.telnovan.huangmei.databinding.ActivityOperaHistoryBindingImpl;
import com.telnovan.huangmei.databinding.ActivitySearchBindingImpl;
import com.telnovan.huangmei.databinding.ActivityShowForecastDetailBindingImpl;
import com.telnovan.huangmei.databinding.ActivitySnsBindingImpl;
import com.telnovan.huangmei.databinding.ActivityVideoPlayBindingImpl;
import com.telnovan.huangmei.databinding.ActivityVideoPlayNewBindingImpl;
import com.telnovan.huangmei.databinding.ItemAccBindingImpl;
import com.telnovan.huangmei.databinding.ItemAccLyricBindingImpl;
import com.telnovan.huangmei.databinding.ItemAccResBindingImpl;
import com.telnovan.huangmei.databinding.ItemAccResLongBindingImpl;
import com.telnovan.huangmei.databinding.ItemArtistBindingImpl;
import com.telnovan.huangmei.databinding.ItemArtistRoundBindingImpl;
import com.telnovan.huangmei.databinding.ItemArtistSpecialBindingImpl;
import com.telnovan.huangmei.databinding.ItemAudioCachedBindingImpl;
import com.telnovan.huangmei.databinding.ItemCommentBindingImpl;
import com.telnovan.huangmei.databinding.ItemCommentsXBindingImpl;
import com.telnovan.huangmei.databinding.ItemDramaBindingImpl;
import com.telnovan.huangmei.databinding.ItemDramaBindingW480dpImpl;
import com.telnovan.huangmei.databinding.ItemFaceMergeHomeBindingImpl;
import com.telnovan.huangmei.databinding.ItemFaceMergeModelTagBindingImpl;
import com.telnovan.huangmei.databinding.ItemFaceOffModelBindingImpl;
import com.telnovan.huangmei.databinding.ItemFacepatternBindingImpl;
import com.telnovan.huangmei.databinding.ItemFacepatternHorizontalBindingImpl;
import com.telnovan.huangmei.databinding.ItemFallbackIconsBindingImpl;
import com.telnovan.huangmei.databinding.ItemFmModelHomeBindingImpl;
import com.telnovan.huangmei.databinding.ItemFocusBigBindingImpl;
import com.telnovan.huangmei.databinding.ItemFocusBindingImpl;
import com.telnovan.huangmei.databinding.ItemFocusQqxslBindingImpl;
import com.telnovan.huangmei.databinding.ItemFocusSimpleBindingImpl;
import com.telnovan.huangmei.databinding.ItemFocusYfyBindingImpl;
import com.telnovan.huangmei.databinding.ItemGenreArtistBindingImpl;
import com.telnovan.huangmei.databinding.ItemGenreArtistBindingW480dpImpl;
import com.telnovan.huangmei.databinding.ItemGenreBindingImpl;
import com.telnovan.huangmei.databinding.ItemGoodsBindingImpl;
import com.telnovan.huangmei.databinding.ItemHmNewsResBindingImpl;
import com.telnovan.huangmei.databinding.ItemHomeAdBindingImpl;
import com.telnovan.huangmei.databinding.ItemHomeHotKeywordBindingImpl;
import com.telnovan.huangmei.databinding.ItemLyricOperaBindingImpl;
import com.telnovan.huangmei.databinding.ItemMusicScoreBindingImpl;
import com.telnovan.huangmei.databinding.ItemNewsHomeBindingImpl;
import com.telnovan.huangmei.databinding.ItemNewsResBindingImpl;
import com.telnovan.huangmei.databinding.ItemNlgBindingImpl;
import com.telnovan.huangmei.databinding.ItemNlgTextBindingImpl;
import com.telnovan.huangmei.databinding.ItemOperaCachedBindingImpl;
import com.telnovan.huangmei.databinding.ItemOperaGenreBindingImpl;
import com.telnovan.huangmei.databinding.ItemOperaResBindingImpl;
import com.telnovan.huangmei.databinding.ItemOperaResLongBindingImpl;
import com.telnovan.huangmei.databinding.ItemOperaSimpleBindingImpl;
import com.telnovan.huangmei.databinding.ItemOperaVtBindingImpl;
import com.telnovan.huangmei.databinding.ItemOrgBindingImpl;
import com.telnovan.huangmei.databinding.ItemPicResBindingImpl;
import com.telnovan.huangmei.databinding.ItemResGatherBindingImpl;
import com.telnovan.huangmei.databinding.ItemSearchNewsBindingImpl;
import com.telnovan.huangmei.databinding.ItemSearchOperaBindingImpl;
import com.telnovan.huangmei.databinding.ItemSearchPicBindingImpl;
import com.telnovan.huangmei.databinding.ItemSearchVideoBindingImpl;
import com.telnovan.huangmei.databinding.ItemShoppingBindingImpl;
import com.telnovan.huangmei.databinding.ItemShowForecastBindingImpl;
import com.telnovan.huangmei.databinding.ItemShowForecastRoutineBindingImpl;
import com.telnovan.huangmei.databinding.ItemSimpleLyricBindingImpl;
import com.telnovan.huangmei.databinding.ItemSimpleTagBindingImpl;
import com.telnovan.huangmei.databinding.ItemStringTagBindingImpl;
import com.telnovan.huangmei.databinding.ItemTaobaokeBindingImpl;
import com.telnovan.huangmei.databinding.ItemTitleImageBindingImpl;
import com.telnovan.huangmei.databinding.ItemVideoResBindingImpl;
import com.telnovan.huangmei.databinding.ItemWallImageAfLiveBindingImpl;
import com.telnovan.huangmei.databinding.ItemWallImageBindingImpl;
import com.telnovan.huangmei.databinding.ItemXmlyAlbumBindingImpl;
import com.telnovan.huangmei.databinding.ItemXmlyAlbumLinearBindingImpl;
import com.telnovan.huangmei.databinding.ItemXmlyTrackBindingImpl;
import com.telnovan.huangmei.databinding.ItemXmlytrackResBindingImpl;
import com.telnovan.huangmei.databinding.LayoutArtistBBindingImpl;
import com.telnovan.huangmei.databinding.ListBoardOperasBindingImpl;
import com.telnovan.huangmei.databinding.ListFansWallBindingImpl;
import com.telnovan.huangmei.databinding.ListImageWallBindingImpl;
import com.telnovan.huangmei.databinding.ListSnsCommentBBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances keep no state of their own; every method reads the static tables below, so separate
 * instances answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 upward with no gaps, in the same order as the switch cases. Zero is
   * left unused because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0
   * as an unknown layout. A constant set to 0 would make its layout unreachable, and a gap or
   * duplicate would break the case-to-layout pairing.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCACHE = 1;

  private static final int LAYOUT_ACTIVITYIMAGEPUBLISH = 2;

  private static final int LAYOUT_ACTIVITYLIVEPLAY = 3;

  private static final int LAYOUT_ACTIVITYMYPUBLISH = 4;

  private static final int LAYOUT_ACTIVITYNEWSLIST = 5;

  private static final int LAYOUT_ACTIVITYOPERAHISTORY = 6;

  private static final int LAYOUT_ACTIVITYSEARCH = 7;

  private static final int LAYOUT_ACTIVITYSHOWFORECASTDETAIL = 8;

  private static final int LAYOUT_ACTIVITYSNS = 9;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 10;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYNEW = 11;

  private static final int LAYOUT_ITEMACC = 12;

  private static final int LAYOUT_ITEMACCLYRIC = 13;

  private static final int LAYOUT_ITEMACCRES = 14;

  private static final int LAYOUT_ITEMACCRESLONG = 15;

  private static final int LAYOUT_ITEMARTIST = 16;

  private static final int LAYOUT_ITEMARTISTROUND = 17;

  private static final int LAYOUT_ITEMARTISTSPECIAL = 18;

  private static final int LAYOUT_ITEMAUDIOCACHED = 19;

  private static final int LAYOUT_ITEMCOMMENT = 20;

  private static final int LAYOUT_ITEMCOMMENTSX = 21;

  private static final int LAYOUT_ITEMDRAMA = 22;

  private static final int LAYOUT_ITEMFACEMERGEHOME = 23;

  private static final int LAYOUT_ITEMFACEMERGEMODELTAG = 24;

  private static final int LAYOUT_ITEMFACEOFFMODEL = 25;

  private static final int LAYOUT_ITEMFACEPATTERN = 26;

  private static final int LAYOUT_ITEMFACEPATTERNHORIZONTAL = 27;

  private static final int LAYOUT_ITEMFALLBACKICONS = 28;

  private static final int LAYOUT_ITEMFMMODELHOME = 29;

  private static final int LAYOUT_ITEMFOCUS = 30;

  private static final int LAYOUT_ITEMFOCUSBIG = 31;

  private static final int LAYOUT_ITEMFOCUSQQXSL = 32;

  private static final int LAYOUT_ITEMFOCUSSIMPLE = 33;

  private static final int LAYOUT_ITEMFOCUSYFY = 34;

  private static final int LAYOUT_ITEMGENRE = 35;

  private static final int LAYOUT_ITEMGENREARTIST = 36;

  private static final int LAYOUT_ITEMGOODS = 37;

  private static final int LAYOUT_ITEMHMNEWSRES = 38;

  private static final int LAYOUT_ITEMHOMEAD = 39;

  private static final int LAYOUT_ITEMHOMEHOTKEYWORD = 40;

  private static final int LAYOUT_ITEMLYRICOPERA = 41;

  private static final int LAYOUT_ITEMMUSICSCORE = 42;

  private static final int LAYOUT_ITEMNEWSHOME = 43;

  private static final int LAYOUT_ITEMNEWSRES = 44;

  private static final int LAYOUT_ITEMNLG = 45;

  private static final int LAYOUT_ITEMNLGTEXT = 46;

  private static final int LAYOUT_ITEMOPERACACHED = 47;

  private static final int LAYOUT_ITEMOPERAGENRE = 48;

  private static final int LAYOUT_ITEMOPERARES = 49;

  /**
   * Id 50 is the last one sent to internalGetViewDataBinding0, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_ITEMOPERARESLONG = 50;

  private static final int LAYOUT_ITEMOPERASIMPLE = 51;

  private static final int LAYOUT_ITEMOPERAVT = 52;

  private static final int LAYOUT_ITEMORG = 53;

  private static final int LAYOUT_ITEMPICRES = 54;

  private static final int LAYOUT_ITEMRESGATHER = 55;

  private static final int LAYOUT_ITEMSEARCHNEWS = 56;

  private static final int LAYOUT_ITEMSEARCHOPERA = 57;

  private static final int LAYOUT_ITEMSEARCHPIC = 58;

  private static final int LAYOUT_ITEMSEARCHVIDEO = 59;

  private static final int LAYOUT_ITEMSHOPPING = 60;

  private static final int LAYOUT_ITEMSHOWFORECAST = 61;

  private static final int LAYOUT_ITEMSHOWFORECASTROUTINE = 62;

  private static final int LAYOUT_ITEMSIMPLELYRIC = 63;

  private static final int LAYOUT_ITEMSIMPLETAG = 64;

  private static final int LAYOUT_ITEMSTRINGTAG = 65;

  private static final int LAYOUT_ITEMTAOBAOKE = 66;

  private static final int LAYOUT_ITEMTITLEIMAGE = 67;

  private static final int LAYOUT_ITEMVIDEORES = 68;

  private static final int LAYOUT_ITEMWALLIMAGE = 69;

  private static final int LAYOUT_ITEMWALLIMAGEAFLIVE = 70;

  private static final int LAYOUT_ITEMXMLYALBUM = 71;

  private static final int LAYOUT_ITEMXMLYALBUMLINEAR = 72;

  private static final int LAYOUT_ITEMXMLYTRACK = 73;

  private static final int LAYOUT_ITEMXMLYTRACKRES = 74;

  private static final int LAYOUT_LAYOUTARTISTB = 75;

  private static final int LAYOUT_LISTBOARDOPERAS = 76;

  private static final int LAYOUT_LISTFANSWALL = 77;

  private static final int LAYOUT_LISTIMAGEWALL = 78;

  /**
   * The highest id, 79, still falls in the second block, since (79 - 1) / 50 is 1. Ids from 101
   * upward would give block 2, which getDataBinder has no case for and answers with null.
   */
  private static final int LAYOUT_LISTSNSCOMMENTB = 79;

  /**
   * Maps R.layout resource ids to the internal ids above; the initial capacity of 79 matches the
   * number of constants. The w480dp variants of item_drama and item_genre_artist share their
   * layout's resource id, so they need no entries of their own here; the view tag tells them apart
   * later.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(79);

  static {
    // Each put pairs one layout resource with its internal id. The block runs once when the class
    // is initialized, before any lookup can read the table. SparseIntArray.put replaces an
    // existing key, so listing one resource id twice would keep only the later internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_cache, LAYOUT_ACTIVITYAUDIOCACHE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_publish, LAYOUT_ACTIVITYIMAGEPUBLISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_play, LAYOUT_ACTIVITYLIVEPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_publish, LAYOUT_ACTIVITYMYPUBLISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_list, LAYOUT_ACTIVITYNEWSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_opera_history, LAYOUT_ACTIVITYOPERAHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_forecast_detail, LAYOUT_ACTIVITYSHOWFORECASTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sns, LAYOUT_ACTIVITYSNS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_play_new, LAYOUT_ACTIVITYVIDEOPLAYNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_acc, LAYOUT_ITEMACC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_acc_lyric, LAYOUT_ITEMACCLYRIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_acc_res, LAYOUT_ITEMACCRES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_acc_res_long, LAYOUT_ITEMACCRESLONG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_artist, LAYOUT_ITEMARTIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_artist_round, LAYOUT_ITEMARTISTROUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_artist_special, LAYOUT_ITEMARTISTSPECIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_cached, LAYOUT_ITEMAUDIOCACHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comments_x, LAYOUT_ITEMCOMMENTSX);
        // There is one entry for item_drama even though two binding classes exist for it; both of
        // its tags resolve through internal id 22.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drama, LAYOUT_ITEMDRAMA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_merge_home, LAYOUT_ITEMFACEMERGEHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_merge_model_tag, LAYOUT_ITEMFACEMERGEMODELTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_off_model, LAYOUT_ITEMFACEOFFMODEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_facepattern, LAYOUT_ITEMFACEPATTERN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_facepattern_horizontal, LAYOUT_ITEMFACEPATTERNHORIZONTAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fallback_icons, LAYOUT_ITEMFALLBACKICONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fm_model_home, LAYOUT_ITEMFMMODELHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_focus, LAYOUT_ITEMFOCUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_focus_big, LAYOUT_ITEMFOCUSBIG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_focus_qqxsl, LAYOUT_ITEMFOCUSQQXSL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_focus_simple, LAYOUT_ITEMFOCUSSIMPLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_focus_yfy, LAYOUT_ITEMFOCUSYFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genre, LAYOUT_ITEMGENRE);
        // As with item_drama, one entry serves both item_genre_artist tags, through internal id
        // 36.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genre_artist, LAYOUT_ITEMGENREARTIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods, LAYOUT_ITEMGOODS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hm_news_res, LAYOUT_ITEMHMNEWSRES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_ad, LAYOUT_ITEMHOMEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_hot_keyword, LAYOUT_ITEMHOMEHOTKEYWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lyric_opera, LAYOUT_ITEMLYRICOPERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_score, LAYOUT_ITEMMUSICSCORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_home, LAYOUT_ITEMNEWSHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_res, LAYOUT_ITEMNEWSRES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nlg, LAYOUT_ITEMNLG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nlg_text, LAYOUT_ITEMNLGTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opera_cached, LAYOUT_ITEMOPERACACHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opera_genre, LAYOUT_ITEMOPERAGENRE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opera_res, LAYOUT_ITEMOPERARES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opera_res_long, LAYOUT_ITEMOPERARESLONG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opera_simple, LAYOUT_ITEMOPERASIMPLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opera_vt, LAYOUT_ITEMOPERAVT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_org, LAYOUT_ITEMORG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pic_res, LAYOUT_ITEMPICRES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_res_gather, LAYOUT_ITEMRESGATHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_news, LAYOUT_ITEMSEARCHNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_opera, LAYOUT_ITEMSEARCHOPERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_pic, LAYOUT_ITEMSEARCHPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_video, LAYOUT_ITEMSEARCHVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopping, LAYOUT_ITEMSHOPPING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_forecast, LAYOUT_ITEMSHOWFORECAST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_forecast_routine, LAYOUT_ITEMSHOWFORECASTROUTINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_lyric, LAYOUT_ITEMSIMPLELYRIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_tag, LAYOUT_ITEMSIMPLETAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_string_tag, LAYOUT_ITEMSTRINGTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_taobaoke, LAYOUT_ITEMTAOBAOKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_image, LAYOUT_ITEMTITLEIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_res, LAYOUT_ITEMVIDEORES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wall_image, LAYOUT_ITEMWALLIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wall_image_af_live, LAYOUT_ITEMWALLIMAGEAFLIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xmly_album, LAYOUT_ITEMXMLYALBUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xmly_album_linear, LAYOUT_ITEMXMLYALBUMLINEAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xmly_track, LAYOUT_ITEMXMLYTRACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xmlytrack_res, LAYOUT_ITEMXMLYTRACKRES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_artist_b, LAYOUT_LAYOUTARTISTB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_board_operas, LAYOUT_LISTBOARDOPERAS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_fans_wall, LAYOUT_LISTFANSWALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_image_wall, LAYOUT_LISTIMAGEWALL);
        // After the last put, the table holds 79 keys, one for each constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_sns_comment_b, LAYOUT_LISTSNSCOMMENTB);
      }

  /**
   * Builds bindings for internal ids 1 through 50. For each id, the view's tag must equal the
   * string written in that case. A match constructs the binding class for that layout from the
   * given component and root view. Any other tag, including an object that is not a String, throws
   * IllegalArgumentException naming the layout and the tag received. When called from
   * getDataBinder, the tag is already known to be non-null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case block ends in a return or a throw, so control never falls through from one case
    // into the next.
    switch(internalId) {
      case  LAYOUT_ACTIVITYAUDIOCACHE: {
        // The literal is the receiver of equals, so a tag of any type is compared without a cast
        // and this test never throws. The whole string must match, folder prefix and trailing _0
        // included; a tag of layout/activity_audio_cache_1, for example, fails here and reaches
        // the throw below.
        if ("layout/activity_audio_cache_0".equals(tag)) {
          return new ActivityAudioCacheBindingImpl(component, view);
        }
        // Reached when the layout was found by resource id but its root view carries some other
        // tag, such as a view from a different layout passed with this layout's id. The received
        // tag is appended so the mismatch shows in the message.
        throw new IllegalArgumentException("The tag for activity_audio_cache is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEPUBLISH: {
        if ("layout/activity_image_publish_0".equals(tag)) {
          return new ActivityImagePublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIVEPLAY: {
        if ("layout/activity_live_play_0".equals(tag)) {
          return new ActivityLivePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPUBLISH: {
        if ("layout/activity_my_publish_0".equals(tag)) {
          return new ActivityMyPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWSLIST: {
        if ("layout/activity_news_list_0".equals(tag)) {
          return new ActivityNewsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPERAHISTORY: {
        if ("layout/activity_opera_history_0".equals(tag)) {
          return new ActivityOperaHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_opera_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWFORECASTDETAIL: {
        if ("layout/activity_show_forecast_detail_0".equals(tag)) {
          return new ActivityShowForecastDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_forecast_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSNS: {
        if ("layout/activity_sns_0".equals(tag)) {
          return new ActivitySnsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sns is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPLAY: {
        if ("layout/activity_video_play_0".equals(tag)) {
          return new ActivityVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
      }
      // activity_video_play_new is a separate layout from activity_video_play, with its own id 11
      // and its own tag. A shared prefix does not make them interchangeable, because equals
      // compares whole strings.
      case  LAYOUT_ACTIVITYVIDEOPLAYNEW: {
        if ("layout/activity_video_play_new_0".equals(tag)) {
          return new ActivityVideoPlayNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_play_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACC: {
        if ("layout/item_acc_0".equals(tag)) {
          return new ItemAccBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_acc is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCLYRIC: {
        if ("layout/item_acc_lyric_0".equals(tag)) {
          return new ItemAccLyricBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_acc_lyric is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCRES: {
        if ("layout/item_acc_res_0".equals(tag)) {
          return new ItemAccResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_acc_res is invalid. Received: " + tag);
      }
      // item_acc_res_long has its own id, 15, and its own tag, distinct from item_acc_res at 14. A
      // long-variant view handed over with the short layout's id fails the tag test and throws.
      case  LAYOUT_ITEMACCRESLONG: {
        if ("layout/item_acc_res_long_0".equals(tag)) {
          return new ItemAccResLongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_acc_res_long is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARTIST: {
        if ("layout/item_artist_0".equals(tag)) {
          return new ItemArtistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_artist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARTISTROUND: {
        if ("layout/item_artist_round_0".equals(tag)) {
          return new ItemArtistRoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_artist_round is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARTISTSPECIAL: {
        if ("layout/item_artist_special_0".equals(tag)) {
          return new ItemArtistSpecialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_artist_special is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIOCACHED: {
        if ("layout/item_audio_cached_0".equals(tag)) {
          return new ItemAudioCachedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_cached is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMENT: {
        if ("layout/item_comment_0".equals(tag)) {
          return new ItemCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMENTSX: {
        if ("layout/item_comments_x_0".equals(tag)) {
          return new ItemCommentsXBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comments_x is invalid. Received: " + tag);
      }
      // item_drama has two binding classes, one for the plain layout folder and one for the
      // layout-w480dp folder. Both share internal id 22, and the tag alone picks the class. The
      // two strings differ, so the order of the checks does not change the result.
      case  LAYOUT_ITEMDRAMA: {
        if ("layout/item_drama_0".equals(tag)) {
          return new ItemDramaBindingImpl(component, view);
        }
        // A tag of layout-w480dp/item_drama_0 yields ItemDramaBindingW480dpImpl. Both variants are
        // returned as ViewDataBinding, so the caller's declared return type is the same either
        // way.
        if ("layout-w480dp/item_drama_0".equals(tag)) {
          return new ItemDramaBindingW480dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drama is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACEMERGEHOME: {
        if ("layout/item_face_merge_home_0".equals(tag)) {
          return new ItemFaceMergeHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face_merge_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACEMERGEMODELTAG: {
        if ("layout/item_face_merge_model_tag_0".equals(tag)) {
          return new ItemFaceMergeModelTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face_merge_model_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACEOFFMODEL: {
        if ("layout/item_face_off_model_0".equals(tag)) {
          return new ItemFaceOffModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face_off_model is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACEPATTERN: {
        if ("layout/item_facepattern_0".equals(tag)) {
          return new ItemFacepatternBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_facepattern is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACEPATTERNHORIZONTAL: {
        if ("layout/item_facepattern_horizontal_0".equals(tag)) {
          return new ItemFacepatternHorizontalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_facepattern_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFALLBACKICONS: {
        if ("layout/item_fallback_icons_0".equals(tag)) {
          return new ItemFallbackIconsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fallback_icons is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFMMODELHOME: {
        if ("layout/item_fm_model_home_0".equals(tag)) {
          return new ItemFmModelHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fm_model_home is invalid. Received: " + tag);
      }
      // The item_focus family takes five consecutive ids, 30 to 34, each with its own tag and
      // binding class. A view inflated from one variant cannot be bound with another variant's
      // resource id.
      case  LAYOUT_ITEMFOCUS: {
        if ("layout/item_focus_0".equals(tag)) {
          return new ItemFocusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_focus is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOCUSBIG: {
        if ("layout/item_focus_big_0".equals(tag)) {
          return new ItemFocusBigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_focus_big is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOCUSQQXSL: {
        if ("layout/item_focus_qqxsl_0".equals(tag)) {
          return new ItemFocusQqxslBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_focus_qqxsl is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOCUSSIMPLE: {
        if ("layout/item_focus_simple_0".equals(tag)) {
          return new ItemFocusSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_focus_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOCUSYFY: {
        if ("layout/item_focus_yfy_0".equals(tag)) {
          return new ItemFocusYfyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_focus_yfy is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGENRE: {
        if ("layout/item_genre_0".equals(tag)) {
          return new ItemGenreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_genre is invalid. Received: " + tag);
      }
      // Same two-variant pattern as item_drama, but here the w480dp tag is tested first. Only one
      // literal can equal a given tag, so swapping the two tests would give the same answer.
      case  LAYOUT_ITEMGENREARTIST: {
        if ("layout-w480dp/item_genre_artist_0".equals(tag)) {
          return new ItemGenreArtistBindingW480dpImpl(component, view);
        }
        if ("layout/item_genre_artist_0".equals(tag)) {
          return new ItemGenreArtistBindingImpl(component, view);
        }
        // Only a tag matching neither folder variant of item_genre_artist reaches this throw.
        throw new IllegalArgumentException("The tag for item_genre_artist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGOODS: {
        if ("layout/item_goods_0".equals(tag)) {
          return new ItemGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHMNEWSRES: {
        if ("layout/item_hm_news_res_0".equals(tag)) {
          return new ItemHmNewsResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hm_news_res is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEAD: {
        if ("layout/item_home_ad_0".equals(tag)) {
          return new ItemHomeAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEHOTKEYWORD: {
        if ("layout/item_home_hot_keyword_0".equals(tag)) {
          return new ItemHomeHotKeywordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_hot_keyword is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLYRICOPERA: {
        if ("layout/item_lyric_opera_0".equals(tag)) {
          return new ItemLyricOperaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lyric_opera is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMUSICSCORE: {
        if ("layout/item_music_score_0".equals(tag)) {
          return new ItemMusicScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_music_score is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWSHOME: {
        if ("layout/item_news_home_0".equals(tag)) {
          return new ItemNewsHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWSRES: {
        if ("layout/item_news_res_0".equals(tag)) {
          return new ItemNewsResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_res is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNLG: {
        if ("layout/item_nlg_0".equals(tag)) {
          return new ItemNlgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_nlg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNLGTEXT: {
        if ("layout/item_nlg_text_0".equals(tag)) {
          return new ItemNlgTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_nlg_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPERACACHED: {
        if ("layout/item_opera_cached_0".equals(tag)) {
          return new ItemOperaCachedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opera_cached is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPERAGENRE: {
        if ("layout/item_opera_genre_0".equals(tag)) {
          return new ItemOperaGenreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opera_genre is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPERARES: {
        if ("layout/item_opera_res_0".equals(tag)) {
          return new ItemOperaResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opera_res is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPERARESLONG: {
        if ("layout/item_opera_res_long_0".equals(tag)) {
          return new ItemOperaResLongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opera_res_long is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in this switch. getDataBinder sends only ids 1 to
    // 50 here, and each has a case, so on that path every call returns or throws above.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal ids 51 through 79. Every layout in
   * this range has exactly one tag, so each case makes a single test before throwing.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of the second block; 51 is the smallest id for which (internalId - 1) / 50
      // equals 1. Moving this case into the first method would make getDataBinder return null for
      // this layout.
      case  LAYOUT_ITEMOPERASIMPLE: {
        if ("layout/item_opera_simple_0".equals(tag)) {
          return new ItemOperaSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opera_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPERAVT: {
        if ("layout/item_opera_vt_0".equals(tag)) {
          return new ItemOperaVtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opera_vt is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORG: {
        if ("layout/item_org_0".equals(tag)) {
          return new ItemOrgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_org is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPICRES: {
        if ("layout/item_pic_res_0".equals(tag)) {
          return new ItemPicResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pic_res is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESGATHER: {
        if ("layout/item_res_gather_0".equals(tag)) {
          return new ItemResGatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_res_gather is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHNEWS: {
        if ("layout/item_search_news_0".equals(tag)) {
          return new ItemSearchNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHOPERA: {
        if ("layout/item_search_opera_0".equals(tag)) {
          return new ItemSearchOperaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_opera is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHPIC: {
        if ("layout/item_search_pic_0".equals(tag)) {
          return new ItemSearchPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_pic is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHVIDEO: {
        if ("layout/item_search_video_0".equals(tag)) {
          return new ItemSearchVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHOPPING: {
        if ("layout/item_shopping_0".equals(tag)) {
          return new ItemShoppingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shopping is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHOWFORECAST: {
        if ("layout/item_show_forecast_0".equals(tag)) {
          return new ItemShowForecastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_show_forecast is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHOWFORECASTROUTINE: {
        if ("layout/item_show_forecast_routine_0".equals(tag)) {
          return new ItemShowForecastRoutineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_show_forecast_routine is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLELYRIC: {
        if ("layout/item_simple_lyric_0".equals(tag)) {
          return new ItemSimpleLyricBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_lyric is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLETAG: {
        if ("layout/item_simple_tag_0".equals(tag)) {
          return new ItemSimpleTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTRINGTAG: {
        if ("layout/item_string_tag_0".equals(tag)) {
          return new ItemStringTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_string_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAOBAOKE: {
        if ("layout/item_taobaoke_0".equals(tag)) {
          return new ItemTaobaokeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_taobaoke is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTITLEIMAGE: {
        if ("layout/item_title_image_0".equals(tag)) {
          return new ItemTitleImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEORES: {
        if ("layout/item_video_res_0".equals(tag)) {
          return new ItemVideoResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_res is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLIMAGE: {
        if ("layout/item_wall_image_0".equals(tag)) {
          return new ItemWallImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wall_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLIMAGEAFLIVE: {
        if ("layout/item_wall_image_af_live_0".equals(tag)) {
          return new ItemWallImageAfLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wall_image_af_live is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMXMLYALBUM: {
        if ("layout/item_xmly_album_0".equals(tag)) {
          return new ItemXmlyAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_xmly_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMXMLYALBUMLINEAR: {
        if ("layout/item_xmly_album_linear_0".equals(tag)) {
          return new ItemXmlyAlbumLinearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_xmly_album_linear is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMXMLYTRACK: {
        if ("layout/item_xmly_track_0".equals(tag)) {
          return new ItemXmlyTrackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_xmly_track is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMXMLYTRACKRES: {
        // This tag and resource are item_xmlytrack_res, while the case above uses item_xmly_track.
        // They are separate layouts with separate ids, 74 and 73, and each tag matches only its
        // own case.
        if ("layout/item_xmlytrack_res_0".equals(tag)) {
          return new ItemXmlytrackResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_xmlytrack_res is invalid. Received: " + tag);
      }
      // This resource name itself begins with layout_, so its tag reads layout/layout_artist_b_0:
      // the folder prefix followed by the full resource name.
      case  LAYOUT_LAYOUTARTISTB: {
        if ("layout/layout_artist_b_0".equals(tag)) {
          return new LayoutArtistBBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_artist_b is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTBOARDOPERAS: {
        if ("layout/list_board_operas_0".equals(tag)) {
          return new ListBoardOperasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_board_operas is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTFANSWALL: {
        if ("layout/list_fans_wall_0".equals(tag)) {
          return new ListFansWallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_fans_wall is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTIMAGEWALL: {
        if ("layout/list_image_wall_0".equals(tag)) {
          return new ListImageWallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_image_wall is invalid. Received: " + tag);
      }
      // Internal id 79, the highest in use and the last case in either switch.
      case  LAYOUT_LISTSNSCOMMENTB: {
        if ("layout/list_sns_comment_b_0".equals(tag)) {
          return new ListSnsCommentBBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_sns_comment_b is invalid. Received: " + tag);
      }
    }
    // As in the first block, getDataBinder passes only ids 51 to 79 here, and each has a case.
    // This null is returned only for an id outside that range.
    return null;
  }

  /**
   * Turns a layout resource id and its root view into a binding. The lookup yields 0 for a
   * resource id that is not in the table, and the method then returns null without reading the
   * view. For a listed layout, a missing tag raises RuntimeException before any dispatch.
   * Otherwise the binding comes from one of the two switch methods, or an IllegalArgumentException
   * propagates from them when the tag does not fit the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = 0;
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A non-positive result means the resource id is not one of the 79 listed layouts. The method
    // then skips to the final null instead of throwing.
    if (internalId > 0) {
      Object tag = view.getTag();
      // The tag is required before dispatch because every case chooses the binding class by
      // comparing it. Checking here gives one error for a missing tag rather than a per-layout
      // invalid-tag message.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids into blocks of 50. For example, id 22 gives 21 / 50 = 0
      // and goes to the first method, and id 75 gives 74 / 50 = 1 and goes to the second.
      switch ((internalId - 1) / 50) {
        case 0:  {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1:  {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unknown resource id, or for a block number with no case. With the highest id
    // at 79, the block is always 0 or 1.
    return null;
  }

  /**
   * Overload for a binding built from several root views. For a listed layout, it throws
   * RuntimeException if the first view has no tag. In every other case, including a non-null tag,
   * it returns null, because none of the layouts in this mapper is matched to a multi-view binding
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below always exists; a null or empty array returns null
    // without looking up the layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only views[0] is examined; tags on the other views are never read.
      Object tag = views[0].getTag();
      if (tag == null) {
	throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its layout resource id, returning 0 for a null
   * tag or for one absent from the map. Both layout/item_drama_0 and layout-w480dp/item_drama_0
   * return R.layout.item_drama, so this result cannot tell the two variants apart. getDataBinder
   * reads the tag again to make that choice.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 early. The map holds no null key, so the lookup would also give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from the map, and it is turned into 0 here. Unboxing that null
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a BR id in InnerBrLookup. SparseArray.get returns null for a missing key,
   * so ids outside 0 to 3 give null. For example, 2 gives viewModel and 3 gives viewmodel; these
   * differ only in case and are kept as separate names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding one new instance of the base-adapters mapper from the
   * androidx data binding library. Listing it there lets that mapper's layouts and ids be resolved
   * together with the ones here. The capacity of 1 matches the single dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR id names. As a nested static class, it is initialized on first use, at the
   * first convertBrIdToString call, rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Index 0 maps to _all, the name the data binding library uses for a change to every
      // property. Indices 1 to 3 hold the variable names the bindings use.
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * Holder for the tag-to-resource-id map read by getLayoutId. Like InnerBrLookup, it is filled on
   * first use, so calls that only bind views never build it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(81);

    static {
      // Keys are the exact strings the switch cases compare against. A key spelled differently
      // from its case would let getLayoutId find a layout whose binding then fails with
      // IllegalArgumentException in getDataBinder.
      sKeys.put("layout/activity_audio_cache_0", R.layout.activity_audio_cache);
      sKeys.put("layout/activity_image_publish_0", R.layout.activity_image_publish);
      sKeys.put("layout/activity_live_play_0", R.layout.activity_live_play);
      sKeys.put("layout/activity_my_publish_0", R.layout.activity_my_publish);
      sKeys.put("layout/activity_news_list_0", R.layout.activity_news_list);
      sKeys.put("layout/activity_opera_history_0", R.layout.activity_opera_history);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_show_forecast_detail_0", R.layout.activity_show_forecast_detail);
      sKeys.put("layout/activity_sns_0", R.layout.activity_sns);
      sKeys.put("layout/activity_video_play_0", R.layout.activity_video_play);
      sKeys.put("layout/activity_video_play_new_0", R.layout.activity_video_play_new);
      sKeys.put("layout/item_acc_0", R.layout.item_acc);
      sKeys.put("layout/item_acc_lyric_0", R.layout.item_acc_lyric);
      sKeys.put("layout/item_acc_res_0", R.layout.item_acc_res);
      sKeys.put("layout/item_acc_res_long_0", R.layout.item_acc_res_long);
      sKeys.put("layout/item_artist_0", R.layout.item_artist);
      sKeys.put("layout/item_artist_round_0", R.layout.item_artist_round);
      sKeys.put("layout/item_artist_special_0", R.layout.item_artist_special);
      sKeys.put("layout/item_audio_cached_0", R.layout.item_audio_cached);
      sKeys.put("layout/item_comment_0", R.layout.item_comment);
      sKeys.put("layout/item_comments_x_0", R.layout.item_comments_x);
      sKeys.put("layout/item_drama_0", R.layout.item_drama);
      // Second key for the same resource id as the line above. The keys differ, so both entries
      // survive, and getLayoutId maps either tag to R.layout.item_drama.
      sKeys.put("layout-w480dp/item_drama_0", R.layout.item_drama);
      sKeys.put("layout/item_face_merge_home_0", R.layout.item_face_merge_home);
      sKeys.put("layout/item_face_merge_model_tag_0", R.layout.item_face_merge_model_tag);
      sKeys.put("layout/item_face_off_model_0", R.layout.item_face_off_model);
      sKeys.put("layout/item_facepattern_0", R.layout.item_facepattern);
      sKeys.put("layout/item_facepattern_horizontal_0", R.layout.item_facepattern_horizontal);
      sKeys.put("layout/item_fallback_icons_0", R.layout.item_fallback_icons);
      sKeys.put("layout/item_fm_model_home_0", R.layout.item_fm_model_home);
      sKeys.put("layout/item_focus_0", R.layout.item_focus);
      sKeys.put("layout/item_focus_big_0", R.layout.item_focus_big);
      sKeys.put("layout/item_focus_qqxsl_0", R.layout.item_focus_qqxsl);
      sKeys.put("layout/item_focus_simple_0", R.layout.item_focus_simple);
      sKeys.put("layout/item_focus_yfy_0", R.layout.item_focus_yfy);
      sKeys.put("layout/item_genre_0", R.layout.item_genre);
      // Same pairing for item_genre_artist, here with the w480dp key first; insertion order has no
      // effect on a HashMap lookup.
      sKeys.put("layout-w480dp/item_genre_artist_0", R.layout.item_genre_artist);
      sKeys.put("layout/item_genre_artist_0", R.layout.item_genre_artist);
      sKeys.put("layout/item_goods_0", R.layout.item_goods);
      sKeys.put("layout/item_hm_news_res_0", R.layout.item_hm_news_res);
      sKeys.put("layout/item_home_ad_0", R.layout.item_home_ad);
      sKeys.put("layout/item_home_hot_keyword_0", R.layout.item_home_hot_keyword);
      sKeys.put("layout/item_lyric_opera_0", R.layout.item_lyric_opera);
      sKeys.put("layout/item_music_score_0", R.layout.item_music_score);
      sKeys.put("layout/item_news_home_0", R.layout.item_news_home);
      sKeys.put("layout/item_news_res_0", R.layout.item_news_res);
      sKeys.put("layout/item_nlg_0", R.layout.item_nlg);
      sKeys.put("layout/item_nlg_text_0", R.layout.item_nlg_text);
      sKeys.put("layout/item_opera_cached_0", R.layout.item_opera_cached);
      sKeys.put("layout/item_opera_genre_0", R.layout.item_opera_genre);
      sKeys.put("layout/item_opera_res_0", R.layout.item_opera_res);
      sKeys.put("layout/item_opera_res_long_0", R.layout.item_opera_res_long);
      sKeys.put("layout/item_opera_simple_0", R.layout.item_opera_simple);
      sKeys.put("layout/item_opera_vt_0", R.layout.item_opera_vt);
      sKeys.put("layout/item_org_0", R.layout.item_org);
      sKeys.put("layout/item_pic_res_0", R.layout.item_pic_res);
      sKeys.put("layout/item_res_gather_0", R.layout.item_res_gather);
      sKeys.put("layout/item_search_news_0", R.layout.item_search_news);
      sKeys.put("layout/item_search_opera_0", R.layout.item_search_opera);
      sKeys.put("layout/item_search_pic_0", R.layout.item_search_pic);
      sKeys.put("layout/item_search_video_0", R.layout.item_search_video);
      sKeys.put("layout/item_shopping_0", R.layout.item_shopping);
      sKeys.put("layout/item_show_forecast_0", R.layout.item_show_forecast);
      sKeys.put("layout/item_show_forecast_routine_0", R.layout.item_show_forecast_routine);
      sKeys.put("layout/item_simple_lyric_0", R.layout.item_simple_lyric);
      sKeys.put("layout/item_simple_tag_0", R.layout.item_simple_tag);
      sKeys.put("layout/item_string_tag_0", R.layout.item_string_tag);
      sKeys.put("layout/item_taobaoke_0", R.layout.item_taobaoke);
      sKeys.put("layout/item_title_image_0", R.layout.item_title_image);
      sKeys.put("layout/item_video_res_0", R.layout.item_video_res);
      sKeys.put("layout/item_wall_image_0", R.layout.item_wall_image);
      sKeys.put("layout/item_wall_image_af_live_0", R.layout.item_wall_image_af_live);
      sKeys.put("layout/item_xmly_album_0", R.layout.item_xmly_album);
      sKeys.put("layout/item_xmly_album_linear_0", R.layout.item_xmly_album_linear);
      sKeys.put("layout/item_xmly_track_0", R.layout.item_xmly_track);
      sKeys.put("layout/item_xmlytrack_res_0", R.layout.item_xmlytrack_res);
      sKeys.put("layout/layout_artist_b_0", R.layout.layout_artist_b);
      sKeys.put("layout/list_board_operas_0", R.layout.list_board_operas);
      sKeys.put("layout/list_fans_wall_0", R.layout.list_fans_wall);
      sKeys.put("layout/list_image_wall_0", R.layout.list_image_wall);
      // Last of 81 puts. Each of the 79 layouts has one key, except item_drama and
      // item_genre_artist, which have two; that gives the capacity of 81 passed above.
      sKeys.put("layout/list_sns_comment_b_0", R.layout.list_sns_comment_b);
    }
  }
}
