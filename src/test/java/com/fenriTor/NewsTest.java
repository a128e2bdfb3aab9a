/*
 * Opens NewsTabHost on its default and chosen tabs and checks each screen's start page. It checks
 * links inside News that move between the list and detail web views, and media links in TvNews and
 * Screen. It also checks the FamilyNews issue link and header swaps on rotation. Where C.directURL
 * is set before opening a tab, that screen loads the direct link instead of its start page.
 */
package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import org.junit.Test;

/** The News section: NewsTabHost with News, TvNews, Screen and FamilyNews. */
public class NewsTest extends TabScreens {
    /**
     * Default list address; a direct photo link expects it again with "?category=PHOTO" appended.
     */
    private static final String LIST = "https://smart.broadcast.example/news/article_photo.asp";

    @Test public void newsTabHostOpensItsScreens() {
        NewsTabHost h = open(NewsTabHost.class, null);
        assertEquals("news", NewsTabHost.tabHost.getCurrentTabTag());
        assertEquals(LIST, loaded(News.news, R.id.news_webView));
        assertEquals("https://smart.ministry-app.example/news/tv_news_android.asp", loaded(select(h, "tvnews"), R.id.tvnews_webView));
        assertEquals("https://smart.ministry-app.example/news/church_screen.asp", loaded(select(h, "Screen"), R.id.screen_webView));
        assertEquals("https://app.churchtv.example/news/family_news_android.asp", loaded(select(h, "FamliyNews"), R.id.familynews_webView));
        // The Home tab starts Main and finishes this host, while the tab host stays on FamliyNews,
        // the last tab selected.
        drainStarted();
        NewsTabHost.tabHost.setCurrentTabByTag("Home");
        assertEquals("Main", nextTarget());
        assertEquals("FamliyNews", NewsTabHost.tabHost.getCurrentTabTag());
        assertTrue(h.isFinishing());
    }

    /** News: view pages open in the detail view, category links go back to the list, TV news links go to the tvnews tab. */
    @Test public void newsLinksSwitchBetweenListDetailAndTvNews() {
        NewsTabHost h = open(NewsTabHost.class, null);
        News news = News.news;
        // A paging link reloads the list in place, while an article link starts nothing and opens
        // in the detail view, which appears with its back button.
        route(news, R.id.news_webView, "page=2 > load", "article_view.asp?no=1 > -");
        assertEquals(PAGE + "article_view.asp?no=1", loaded(news, R.id.news_webViewDetail));
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_webViewDetail).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_backbtn).getVisibility());
        // Inside the detail view, photo links load in place, while a category link loads in the
        // list view and hides the detail.
        route(news, R.id.news_webViewDetail, "photo_view.asp?no=2 > load", "category=ARTICLE > -");
        assertEquals(PAGE + "category=ARTICLE", loaded(news, R.id.news_webView));
        assertEquals(View.INVISIBLE, news.findViewById(R.id.news_webViewDetail).getVisibility());
        click(news, R.id.news_webView, PAGE + "photo_view.asp?no=3");
        // The back button shows the list again and hides the detail.
        news.findViewById(R.id.news_backbtn).performClick();
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_webView).getVisibility());
        assertEquals(View.INVISIBLE, news.findViewById(R.id.news_webViewDetail).getVisibility());

        // A TV news view link switches to the tvnews tab and hands its address to that screen.
        click(news, R.id.news_webView, PAGE + "tv_news_view.asp?no=4");
        assertEquals("tvnews", NewsTabHost.tabHost.getCurrentTabTag());
        assertEquals(PAGE + "tv_news_view.asp?no=4", loaded(h.getCurrentActivity(), R.id.tvnews_webView));

        C.directURL = PAGE + "strmenuorder=DirectPhotoViewXib";
        // A DirectPhotoViewXib direct link opens in the detail view, with the photo list loaded
        // behind it.
        News direct = (News) open(NewsTabHost.class, "news").getCurrentActivity();
        assertEquals(PAGE + "strmenuorder=DirectPhotoViewXib", loaded(direct, R.id.news_webViewDetail));
        assertEquals(LIST + "?category=PHOTO", loaded(direct, R.id.news_webView));
        // Any other direct link loads in the list view itself.
        C.directURL = PAGE + "article_photo.asp&category=PHOTO";
        assertEquals(C.directURL, loaded(open(NewsTabHost.class, "news").getCurrentActivity(), R.id.news_webView));
    }

    /** TvNews and Screen: videos play through C.StreamPlay or a viewer, other links stay in the page. */
    @Test public void tvNewsAndScreenLinks() {
        NewsTabHost h = open(NewsTabHost.class, null);
        // The same cases run on both screens: rtsp, .mp4 and .smil links start a VIEW of the link,
        // and other links load in place.
        String[] media = {"rtsp://vod.portal.example/t.sdp > VIEW @", "t.mp4 > VIEW @", "t.smil > VIEW @", "page2 > load"};
        route(select(h, "tvnews"), R.id.tvnews_webView, media);
        route(select(h, "Screen"), R.id.screen_webView, media);
        // A direct link set before opening the tvnews tab is what its screen loads.
        C.directURL = PAGE + "tv_news_android.asp&no=5";
        assertEquals(PAGE + "tv_news_android.asp&no=5", loaded(open(NewsTabHost.class, "tvnews").getCurrentActivity(), R.id.tvnews_webView));
    }

    /** FamilyNews shows a NEWSIMAGES issue as its PDF through the Google Docs viewer; other pages leave the app. */
    @Test public void familyNewsOpensThePdfOfAnIssue() {
        Activity family = select(open(NewsTabHost.class, null), "FamliyNews");
        // The NEWSIMAGES issue link starts nothing, further family news pages load in place, and
        // other pages on that news site leave the app over http or https.
        route(family, R.id.familynews_webView, "https://www.churchnews.example/news/202405/view.asp?mode=NEWSIMAGES > -",
                "family_news_android.asp&page=2 > load", "https://www.churchnews.example/x > VIEW @", "http://www.churchnews.example/x > VIEW @");
        // The path segment before view.asp names the PDF: segment S becomes u_pdf/S.pdf on the
        // same host, wrapped in the Docs viewer's embedded address.
        click(family, R.id.familynews_webView, "https://www.churchnews.example/news/202405/view.asp?mode=NEWSIMAGES");
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://www.churchnews.example/u_pdf/202405.pdf",
                loaded(family, R.id.familynews_webView));
    }

    @Test public void rotationSwapsTheHeaders() {
        hostTurns(open(NewsTabHost.class, null), R.drawable.news_churchnews_land, "news");
        hostTurns(open(NewsTabHost.class, null), R.drawable.news_tvnews_land, "tvnews");
        hostTurns(open(NewsTabHost.class, null), R.drawable.news_screen_land, "Screen");
        hostTurns(open(NewsTabHost.class, null), R.drawable.news_family_land, "FamliyNews");
        screensTurn(open(NewsTabHost.class, null), R.drawable.news_tvnews_land, "tvnews");
        screensTurn(open(NewsTabHost.class, null), R.drawable.news_screen_land, "Screen");
        screensTurn(open(NewsTabHost.class, null), R.drawable.news_family_land, "FamliyNews");
        turn(select(open(NewsTabHost.class, null), "news")); // News leaves its header to NewsTabHost, but must call super
    }
}
