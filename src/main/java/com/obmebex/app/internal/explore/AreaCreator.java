/*
 * Builds the ordered list of tiles for the explore screen for one event configuration. createFor
 * maps a key to one of four private builders, and each builder appends ExploreArea entries. Each
 * entry pairs an uppercased string-resource title, a background drawable, an Intent for the target
 * screen and a short event name. Every builder parses the stored categories JSON from UserPrefs_
 * to decide whether its schedule tile opens the categorized or the plain schedule screen. Nothing
 * is cached, so each call re-reads the preference and creates new Intents.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.livestream.LiveStreamListActivity_;
import com.obmebex.app.internal.explore.matchmaking.MatchmakingActivity_;
import com.obmebex.app.internal.explore.meetings.RoomsListActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleCategoryActivity_;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class AreaCreator {

    /**
     * Unknown event names fall back to the obmebexTourDev layout, so a misspelled key silently
     * shows that set instead of failing. A null eventName throws NullPointerException from the
     * string switch.
     */
    public static List<ExploreArea> createFor(String eventName, Activity context) {

        // Keys match exactly and case-sensitively, so for example "ShowSafra2020" takes the
        // default branch.
        switch (eventName) {
            case "cursoCelafiscs2020":
                return createcursoCelafiscs2020Areas(context);
            case "obmebexTourDev":
                return createsinappseTourDevAreas(context);
            case "showSafra2020":
                return createshowSafra2020Areas(context);
            case "simposioCelafiscs2020":
                return createsimposioCelafiscs2020Areas(context);

            default:
                return createsinappseTourDevAreas(context);
        }

    }

    /**
     * Builds nine tiles in this order: live streams, schedule, speakers, summary, sponsors, three
     * custom web views and a footer. The last argument of each createExploreArea call becomes the
     * tile's eventName, which ExploreFragment logs to analytics on every tap, so renaming it
     * changes the recorded events. The three web view tiles all carry the same
     * WebViewCustomActivity_ Intent with no extras and differ only in title, background and event
     * name.
     */
    private static List<ExploreArea> createsimposioCelafiscs2020Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();


        //AreaType de LiveStreamList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.live_title_menu).toUpperCase(), R.drawable.livestream_bg, LiveStreamListActivity_.intent(activity).get(), "live"));

        //quando tiver categorias
        HasCategoriesPayload payload = new Gson().fromJson(new UserPrefs_(activity).hasCateg().get(), HasCategoriesPayload.class);
        // If the stored string is null or empty, Gson returns null; a payload whose msg is null
        // fails the same way. Either case throws NullPointerException here, so the whole list
        // fails to build. With categories the tile opens ScheduleCategoryActivity_ under event
        // "Programação"; without them it opens ScheduleActivity_ under "Agenda", so analytics
        // tells the two apart.
        if (payload.getMsg().hasCategories()) {
            // Both branches use the same title and background, so the tile looks identical either
            // way; only the Intent and the event name change.
            areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
                    R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            //Home/AreaType de Schedule quando nao tiver categorias
            areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
                    R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        //AreaType de SpeakerList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));

        //AreaType de SummaryList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.summary_title_menu).toUpperCase(),
                R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));

        //AreaType de SponsorsList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.sponsor_title_menu).toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));

        //AreaType de WebViewCustom1
         areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom_title_menu).toUpperCase(),
                R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(), "webview"));

        //AreaType de WebViewCustom2
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom2_title_menu).toUpperCase(),
                R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(), "webview2"));

        //AreaType de WebViewCustom3
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom3_title_menu).toUpperCase(),
                R.drawable.webview_3_bg, WebViewCustomActivity_.intent(activity).get(), "webview3"));

        //AreaType Footer
         areas.add(ExploreArea.createExploreArea("", R.drawable.footer_bg, null, "Footer"));

        // The footer has an empty title and a null target; ExploreFragment starts nothing for a
        // null target, so it acts as a last row that does not navigate.
        return areas;
    }

    /**
     * Builds five tiles: live streams, schedule, speakers and two custom web views, with the same
     * event names as the matching simposioCelafiscs2020 tiles.
     */
    private static List<ExploreArea> createcursoCelafiscs2020Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();


       //AreaType de LiveStreamList
       areas.add(ExploreArea.createExploreArea(activity.getString(R.string.live_title_menu).toUpperCase(), R.drawable.livestream_bg, LiveStreamListActivity_.intent(activity).get(), "live"));

        //quando tiver categorias
         HasCategoriesPayload payload = new Gson().fromJson(new UserPrefs_(activity).hasCateg().get(), HasCategoriesPayload.class);
          // Same categories check, with the same NullPointerException when the stored JSON or its
          // msg is missing.
          if (payload.getMsg().hasCategories()) {
             areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
             R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
         } else {
              //Home/AreaType de Schedule quando nao tiver categorias
               areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
              R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
       }


       //AreaType de SpeakerList
      areas.add(ExploreArea.createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));


        //AreaType de WebViewCustom1
       areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom_title_menu).toUpperCase(),
               R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(), "webview"));

        //AreaType de WebViewCustom2
       areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom2_title_menu).toUpperCase(),
               R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(), "webview2"));


        // No footer tile is added here, unlike simposioCelafiscs2020 and obmebexTourDev.
        return areas;
    }

    /**
     * Builds eleven tiles with no live-stream or footer tile: schedule, speakers, exhibitors, two
     * map tiles, sponsors, three custom web views, summary and a fourth custom web view.
     * Exhibitors and sponsors both open ExhibitorListActivity_, told apart only by sponsors(true).
     * Both map tiles open MapActivity_ without marker extras, so MapActivity shows the map with no
     * pin; they differ only in title, background and event name ("Mapa" and "Map").
     */
    private static List<ExploreArea> createshowSafra2020Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();


              //quando tiver categorias
                HasCategoriesPayload payload = new Gson().fromJson(new UserPrefs_(activity).hasCateg().get(), HasCategoriesPayload.class);
                 // Here the schedule is the first tile, since no live-stream tile precedes it.
                 if (payload.getMsg().hasCategories()) {
                    areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
                    R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
                } else {
                     //Home/AreaType de Schedule quando nao tiver categorias
                      areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
                     R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
                   }

              //AreaType de SpeakerList
             areas.add(ExploreArea.createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
 
              //AreaType de ExhibitorList
             areas.add(ExploreArea.createExploreArea(activity.getString(R.string.exhibitor_title_menu).toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
 
              //AreaType de MapActivity
             areas.add(ExploreArea.createExploreArea(activity.getString(R.string.map_title_menu).toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(), "Mapa"));
 
             //AreaType de Google
             areas.add(ExploreArea.createExploreArea(activity.getString(R.string.google_maps_title_menu).toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(), "Map"));

             //AreaType de SponsorsList
             areas.add(ExploreArea.createExploreArea(activity.getString(R.string.sponsor_title_menu).toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));

                  //AreaType de WebViewCustom1
                   areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom_title_menu).toUpperCase(),    R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(), "webview"));

             //AreaType de WebViewCustom2
               areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom2_title_menu).toUpperCase(),
                      R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(), "webview2"));

             //AreaType de WebViewCustom3
              areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom3_title_menu).toUpperCase(), R.drawable.webview_3_bg, WebViewCustomActivity_.intent(activity).get(), "webview3"));


              //AreaType de SummaryList
              areas.add(ExploreArea.createExploreArea(activity.getString(R.string.summary_title_menu).toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));

              //AreaType de WebViewCustom4
              areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom4_title_menu).toUpperCase(),
                            R.drawable.webview_4_bg, WebViewCustomActivity_.intent(activity).get(), "webview4"));


        return areas;
    }

    /**
     * Builds thirteen tiles: live streams, schedule, speakers, summary, exhibitors, sponsors,
     * matchmaking, map, news, two custom web views, meeting rooms and a footer. The live tile's
     * event name is "Live", capitalised unlike the "live" of the other sets, so analytics records
     * them as different items. The "Matchmaking" event name is what ExploreFragment checks
     * ignoring case, so a tap may open MatchmakingMainActivity_ instead of this tile's
     * MatchmakingActivity_ target; that tile reuses summary_bg as its background.
     */
    private static List<ExploreArea> createsinappseTourDevAreas(Activity activity){
        List<ExploreArea> areas = new ArrayList<>();

        //Home/AreaType de LiveStream

        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.live_title_menu).toUpperCase(), R.drawable.livestream_bg, LiveStreamListActivity_.intent(activity).get(), "Live"));

        //Home/AreaType de Schedule quando tiver categorias
        HasCategoriesPayload payload = new Gson().fromJson(new UserPrefs_(activity).hasCateg().get(), HasCategoriesPayload.class);
        // The preference is read again on each call, so a change to the stored categories between
        // calls changes which schedule screen this set opens.
        if (payload.getMsg().hasCategories()) {
            areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
                    R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            //Home/AreaType de Schedule quando nao tiver categorias
            areas.add(ExploreArea.createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(),
                    R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        //Home/AreaType de SpeakerList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));

        //Home/AreaType de SummaryList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.summary_title_menu).toUpperCase(),
                R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));

        //Home/AreaType de ExhibitorList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.exhibitor_title_menu).toUpperCase(), R.drawable.exhibitors_bg,  ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));


        //Home/AreaType de SponsorsList
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.sponsor_title_menu).toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));

        //Home/AreaType de Matchmaking
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.matchmaking_title_menu).toUpperCase(),
                R.drawable.summary_bg, MatchmakingActivity_.intent(activity).get(), "Matchmaking"));


        //Home/AreaType de MapActivity
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.map_title_menu).toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(), "Mapa"));

        //Home/AreaType de WebView
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webview_title_menu).toUpperCase(),
                R.drawable.facebook_bg, WebViewActivity_.intent(activity).get(), "News"));

        //Home/AreaType de WebViewCustom
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom_title_menu).toUpperCase(),
                R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(), "webview"));

        //Home/AreaType de WebViewCustom2
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.webviewcustom2_title_menu).toUpperCase(),
                R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(), "webview2"));


        //Home/AreaType de Rooms
        areas.add(ExploreArea.createExploreArea(activity.getString(R.string.meetings_title_menu).toUpperCase(), R.drawable.meetings_bg, RoomsListActivity_.intent(activity).get(), "meetings"));


        //Home/AreaType Footer
        areas.add(ExploreArea.createExploreArea("", R.drawable.footer_bg, null, "Footer"));

        return areas;
    }
}
