/*
 * Builds a home screen's lazy list from a HomeState. When invoked with a LazyListBuilder, it adds
 * keyed sections in a fixed order, each wrapping one of the content functions given to the
 * constructor. Focus, icons, keywords, the opera title and operas, the artist title and artists,
 * and the news title are always added. Hot spots, the home ad, videos, faces, shows and the board
 * are added only when their data is present, and placeholders stand in when abroad is set and the
 * data is empty. News items come last as one indexed group.
 */
package unnamed;

import com.telnovan.huangmei.data.model.Board;
import com.telnovan.huangmei.data.model.HmAd;

import java.util.Collection;
import java.util.List;

public final class HomeContentFunction implements UnaryFunction {
    public final HomeState state;
    public final UnaryFunction focusContent;
    public final UnaryFunction hotSpotContent;
    public final List iconList;
    public final UnaryFunction iconsContent;
    public final UnaryFunction keywordsContent;
    public final BinaryFunction newsTitle;
    public final UnaryFunction homeAdContent;
    public final UnaryFunction homeAdSlot;
    public final BinaryFunction operaTitle;
    public final TernaryFunction operasContent;
    public final BinaryFunction videoTitle;
    public final TernaryFunction videosContent;
    public final BinaryFunction faceTitle;
    public final BinaryFunction showTitle;
    public final TernaryFunction showsContent;
    public final BinaryFunction artistTitle;
    public final BinaryFunction artistSubtitle;
    public final UnaryFunction artistsContent;
    public final BinaryFunction boardTitle;
    public final BinaryFunction boardContent;
    public final UnaryFunction boardAction;
    public final UnaryFunction listItemBuilder;
    public final UnaryFunction listItemFooter;

    /**
     * Only stores references; invoke reads the state and these functions each time it runs, so the
     * list reflects the state's current fields.
     */
    public HomeContentFunction(HomeState state, UnaryFunction focusContent, UnaryFunction hotSpotContent, List iconList, UnaryFunction iconsContent, UnaryFunction keywordsContent, BinaryFunction newsTitle, UnaryFunction homeAdContent, UnaryFunction homeAdSlot, BinaryFunction operaTitle, TernaryFunction operasContent, BinaryFunction videoTitle, TernaryFunction videosContent, BinaryFunction faceTitle, BinaryFunction showTitle, TernaryFunction showsContent, BinaryFunction artistTitle, BinaryFunction artistSubtitle, UnaryFunction artistsContent, BinaryFunction boardTitle, BinaryFunction boardContent, UnaryFunction boardAction, UnaryFunction listItemBuilder, UnaryFunction listItemFooter) {
        this.state = state;
        this.focusContent = focusContent;
        this.hotSpotContent = hotSpotContent;
        this.iconList = iconList;
        this.iconsContent = iconsContent;
        this.keywordsContent = keywordsContent;
        this.newsTitle = newsTitle;
        this.homeAdContent = homeAdContent;
        this.homeAdSlot = homeAdSlot;
        this.operaTitle = operaTitle;
        this.operasContent = operasContent;
        this.videoTitle = videoTitle;
        this.videosContent = videosContent;
        this.faceTitle = faceTitle;
        this.showTitle = showTitle;
        this.showsContent = showsContent;
        this.artistTitle = artistTitle;
        this.artistSubtitle = artistSubtitle;
        this.artistsContent = artistsContent;
        this.boardTitle = boardTitle;
        this.boardContent = boardContent;
        this.boardAction = boardAction;
        this.listItemBuilder = listItemBuilder;
        this.listItemFooter = listItemFooter;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListBuilder scope = (LazyListBuilder) obj;
        // getClass() forces a null check, so a null builder fails here before any item is added.
        scope.getClass();
        HomeState homeState = this.state;
        HomeSection focusSection = new HomeSection(homeState, this.focusContent, 0);
        // Each section uses its own string key and its own ContentLambda integer. show_title and
        // shows appear in two branches, but those branches exclude each other, so no key is added
        // twice.
        LazyListBuilder.addItem(scope, "focus", new ContentLambda(focusSection, 1798274847, true), 2);
        Collection hotSpots = homeState.hotSpots;
        List news = homeState.news;
        // news, abroad and shows are read once up front and then reused by the later branches.
        boolean abroad = homeState.abroad;
        List shows = homeState.shows;
        HomeSection hotSpotSection;
        // An empty hot-spot collection adds nothing for that section, neither header nor body.
        if (!hotSpots.isEmpty()) {
            hotSpotSection = new HomeSection(homeState, this.hotSpotContent, 1);
            LazyListBuilder.addItem(scope, "hot_spot", new ContentLambda(hotSpotSection, -373081222, true), 2);
        }
        // The icons come from the constructor's iconList, not from the state.
        IconSection iconsSection = new IconSection(0, this.iconsContent, this.iconList);
        LazyListBuilder.addItem(scope, "icons", new ContentLambda(iconsSection, -986505898, true), 2);
        PairedSection keywordsSection = new PairedSection(homeState, 1, this.keywordsContent, this.newsTitle);
        LazyListBuilder.addItem(scope, "keywords", new ContentLambda(keywordsSection, 948417111, true), 2);
        HmAd ad = homeState.homeAd;
        PairedSection homeAdSection;
        if (ad != null) {
            // The ad object is handed to the section directly rather than re-read from the state
            // later.
            homeAdSection = new PairedSection(ad, 9, this.homeAdContent, this.homeAdSlot);
            LazyListBuilder.addItem(scope, "home_ad", new ContentLambda(homeAdSection, -1422382794, true), 2);
        }
        // The opera title and list are always added, unlike videos and faces, which need non-empty
        // lists.
        TitleSection titleSection = new TitleSection(11, this.operaTitle);
        LazyListBuilder.addItem(scope, "opera_title", new ContentLambda(titleSection, -1411627176, true), 2);
        ListSection listSection = new ListSection(homeState, this.operasContent, 1);
        LazyListBuilder.addItem(scope, "operas", new ContentLambda(listSection, 523295833, true), 2);
        TitleSection extraTitleSection;
        ListSection extraListSection;
        // The video title and list are added together or not at all.
        if (!homeState.videos.isEmpty()) {
            extraTitleSection = new TitleSection(12, this.videoTitle);
            LazyListBuilder.addItem(scope, "video_title", new ContentLambda(extraTitleSection, -305582351, true), 2);
            extraListSection = new ListSection(homeState, this.videosContent, 2);
            LazyListBuilder.addItem(scope, "videos", new ContentLambda(extraListSection, 2004234920, true), 2);
        }
        if (!homeState.faces.isEmpty()) {
            extraTitleSection = new TitleSection(13, this.faceTitle);
            LazyListBuilder.addItem(scope, "face_title", new ContentLambda(extraTitleSection, 1629340658, true), 2);
            KeyedSection facesSection = new KeyedSection(homeState, 9, this.faceTitle);
            LazyListBuilder.addItem(scope, "faces", new ContentLambda(facesSection, -355809367, true), 2);
        }
        // Choice by size: two or more shows add the title and the list; exactly one show adds
        // nothing; zero shows adds a title and the emptyShows placeholder only when abroad is set,
        // so zero shows with abroad unset adds nothing.
        if (shows.size() > 1) {
            titleSection = new TitleSection(8, this.showTitle);
            LazyListBuilder.addItem(scope, "show_title", new ContentLambda(titleSection, -730703629, true), 2);
            listSection = new ListSection(homeState, this.showsContent, 0);
            LazyListBuilder.addItem(scope, "shows", new ContentLambda(listSection, 1579113642, true), 2);
        } else if (shows.isEmpty() && abroad) {
            titleSection = new TitleSection(9, this.showTitle);
            LazyListBuilder.addItem(scope, "show_title", new ContentLambda(titleSection, 1547511132, true), 2);
            LazyListBuilder.addItem(scope, "shows", HomePlaceholders.emptyShows, 2);
        }
        // Artists then extraArtists are joined into a new list on each invoke, and that list feeds
        // the artists section.
        List artists = ListOps.concat(homeState.artists, homeState.extraArtists);
        DualTitleSection artistTitleSection = new DualTitleSection(this.artistTitle, this.artistSubtitle, 1);
        LazyListBuilder.addItem(scope, "artist_title", new ContentLambda(artistTitleSection, -1836748454, true), 2);
        PairedSection artistsSection = new PairedSection(artists, homeState, this.artistsContent, 8);
        LazyListBuilder.addItem(scope, "artists", new ContentLambda(artistsSection, 98174555, true), 2);
        Board board = homeState.board;
        // The board title and body are added only as a pair, and only when the board is non-null.
        if (board != null) {
            KeyedSection boardTitleSection = new KeyedSection(board, 10, this.boardTitle);
            LazyListBuilder.addItem(scope, "board_title", new ContentLambda(boardTitleSection, -1826674857, true), 2);
            BoardSection boardSection = new BoardSection(board, homeState, this.boardContent, this.boardAction, 7);
            LazyListBuilder.addItem(scope, "board", new ContentLambda(boardSection, 1520342606, true), 2);
        }
        TitleSection newsTitleSection = new TitleSection(10, this.newsTitle);
        LazyListBuilder.addItem(scope, "news_title", new ContentLambda(newsTitleSection, 2033097564, true), 2);
        // With no news and abroad set, placeholder items are added ahead of the indexed group, and
        // that group is then empty.
        if (news.isEmpty() && abroad) {
            LazyListBuilder.addItems(scope, 3, new PlaceholderKey(4), HomePlaceholders.newsPlaceholder);
        }
        KeyFunction keySelector = new KeyFunction(29);
        // The indexed group covers every news entry; the key, content-type and content functions
        // each receive the same news list and use the item index.
        int count = news.size();
        IndexedKeyFunction itemKey = new IndexedKeyFunction(keySelector, 3, news);
        ContentTypeFunction contentType = new ContentTypeFunction(news, 26);
        NewsItemContent itemContent = new NewsItemContent(news, this.listItemBuilder, this.listItemFooter, 1);
        scope.addIndexedItems(count, itemKey, contentType, new ContentLambda(itemContent, 2039820996, true));
        return UnitValue.INSTANCE;
    }
}
