/*
 * Builds the home result card list and delivers it through a CardCallback. Each rebuild refills a
 * sorted list of cached local cards, picks up to five visible ids in the configured order, selects
 * those cards and, from the second rebuild on, inserts ads at configured positions. Ads returned
 * at once are inserted before delivery; ads that arrive later go through CardAdFetchListener,
 * which inserts them into the same list and delivers it again on the main thread.
 */
package com.ixvatra.security.newmain.resultpage;

import android.content.Context;

import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.ixvatra.security.newmain.commander.CommanderCardSwitch;
import com.ixvatra.security.newmain.config.CardOrderConfig;
import com.ixvatra.security.newmain.resultpage.callback.CardCallback;
import com.ixvatra.security.newmain.resultpage.card.AdCard;
import com.ixvatra.security.newmain.resultpage.card.CommanderCard;
import com.ixvatra.security.newmain.resultpage.card.PhotoCard;
import com.ixvatra.security.newmain.resultpage.card.QqCard;
import com.ixvatra.security.newmain.resultpage.card.SpaceCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainCardManager {

    /**
     * Sorted local cards from the latest rebuild; cleared and refilled each time, while the card
     * objects are reused.
     */
    private List<MainResultItem> cards = new ArrayList<>();

    private boolean hasLoaded;

    /**
     * Ads returned at once by the last fetch; CardAdFetchListener reads its size to decide whether
     * late ads are still wanted.
     */
    List<IAd> ads = null;

    Context context;

    CardCallback callback;

    /**
     * Rebuilds at once, so the callback receives the first list during construction.
     */
    public MainCardManager(Context context, CardCallback callback, List<Integer> sortedLocalIds, boolean reportExposure) {
        this.context = context;
        this.callback = callback;
        rebuildCards(sortedLocalIds, reportExposure);
    }

    /**
     * @param reportExposure if true, report card exposure
     */
    public void update(CardCallback callback, List<Integer> sortedLocalIds, boolean reportExposure) {
        // Only fills an empty callback; once one is set, later callbacks passed here are ignored.
        if (this.callback == null) {
            this.callback = callback;
        }

        rebuildCards(sortedLocalIds, reportExposure);
    }

    private PhotoCard photoCard;

    private SpaceCard spaceCard;

    private QqCard qqCard;

    private CommanderCard commanderCard;

    /**
     * The QQ card is added only when QQ is detected and the commander card only when its switch is
     * on; the space and photo cards are always added.
     */
    private void rebuildCards(List<Integer> sortedIds, boolean reportExposure) {
        if (cards != null) {

            cards.clear();
        }

        // qq clean card
        if (isQqInstalled()) {
            // Cards are created once and reused, so each rebuild returns the same instances.
            if (qqCard == null) {
                qqCard = new QqCard(context, 104);
            }
            cards.add(qqCard);
        }

        // 抖音
        if (CommanderCardSwitch.isEnabled()) {
            if (commanderCard == null) {
                commanderCard = new CommanderCard(context, 103);
            }
            cards.add(commanderCard);
        }

        // 手机空间
        if (spaceCard == null) {
            spaceCard = new SpaceCard(context, 102);
        }
        cards.add(spaceCard);

        // photo manager 照片清理
        if (photoCard == null) {
            photoCard = new PhotoCard(context, 101);
        }
        cards.add(photoCard);

        // Ascending by sortOrder, so with all four present the order is 101, 102, 103, 104.
        Collections.sort(cards);

        List<Integer> picked = pickCardIds(sortedIds, cards);
        // With no callback, ids are still picked but nothing is selected or delivered and
        // hasLoaded stays false.
        if (callback != null) {
            List<MainResultItem> eventCards = selectCards(picked, reportExposure);
            // ads are only loaded on rebuilds after the first one
            if (hasLoaded) {
                // Ads are inserted into this copy; if ads were returned at once, a copy of it is
                // handed to onCardsLoaded below, as the fetch listener may still insert into it
                // and deliver it later.
                List<MainResultItem> adCards = new ArrayList<>(eventCards);
                loadAds(adCards);
                // The copy only grows if ads were inserted during loadAds.
                if (adCards.size() > eventCards.size()) {
                    eventCards = new ArrayList<>(adCards);
                }
            }
            hasLoaded = true;
            callback.onCardsLoaded(eventCards);
        }
    }

    private void loadAds(List<MainResultItem> cards) {
        if (cards != null && cards.size() > 0) {
            // The cloud switch defaults to on; when off, no fetch or report happens.
            boolean adOpen = CloudConfigDataGetter.getBooleanValue(1, "cm_cn_home_card_ad", "switch", true);
            if (!adOpen)
                return;
            String positions = CloudConfigDataGetter.getStringValue(1, "cm_cn_home_card_ad", "pos_index", "1|3");
            // Splits on a literal pipe: "1|3" gives ["1","3"], so count 2 is both the number of
            // ads asked for and of positions.
            final String[] index = positions.split("\\|");
            final int count = index.length;

            new com.ixvatra.security.newmain.report.MainCardAdReport().setAction((byte) 1).report();
            ads = AdDelegate.getAdSdk().fetchAdList("3314290", count, new CardAdFetchListener(this, count, cards, index), false);
            // Places the ads returned at once; a null or empty result inserts nothing.
            insertAds(cards, index, ads);
        }
    }

    /**
     * Returns true if at least one AdCard was inserted; the report fires once per non-empty list,
     * tagged with the first ad's source.
     */
    boolean insertAds(List<MainResultItem> cards, String[] index, List<IAd> list) {
        boolean updated = false;
        if (list != null && list.size() != 0) {
            new com.ixvatra.security.newmain.report.MainCardAdReport()
                    .setAction((byte) 2)
                    .setAdCount(list.size())
                    .setAdSource(list.get(0).getAdSourceType())
                    .report();
            int oldSize = cards.size();
            for (int i = 0, size = index.length; i < size; i++) {
                String pos = index[i];
                int position = 0;
                try {
                    // An unparsable entry leaves position at 0, so that slot is skipped.
                    position = Integer.parseInt(pos);
                } catch (Exception e) {
                }
                // Ad i pairs with position i, so with fewer ads than positions the later positions
                // get none.
                if (position > 0 && list.size() >= i + 1) {
                    IAd ad = list.get(i);
                    if (ad != null) {
                        // With 3 cards and "1|3", ad 0 lands at index 0 and ad 1 at index 2.
                        // Positions past the old size are appended to the end in order.
                        if (position <= oldSize) {
                            cards.add(position - 1, new AdCard(context, ad, position));
                        } else {
                            //append to end
                            cards.add(new AdCard(context, ad, oldSize + 1));
                        }
                        updated = true;
                    }
                }
            }
        }
        return updated;
    }

    private List<Integer> pickCardIds(List<Integer> sortedCloudIds, List<MainResultItem> cards) {
        List<Integer> picked = new ArrayList<>();
        List<MainResultItem> eventCards = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            MainResultItem card = cards.get(i);
            // Only items of kind 1, the value MainResultItem's constructor sets, can be picked.
            if (card.kind == 1) {
                eventCards.add(card);
            }
        }

        fillCardIds(sortedCloudIds, picked, eventCards);
        return picked;
    }

    /**
     * Output follows the order of picked; each id adds every card whose sortOrder matches, and
     * exposure is reported once per id when asked.
     */
    private List<MainResultItem> selectCards(List<Integer> picked, boolean reportExposure) {
        List<MainResultItem> selected = new ArrayList<>();
        for (int i = 0; i < picked.size(); i++) {
            Integer id = picked.get(i);
            if (reportExposure) {
                reportExposure(id);
            }
            for (int c = 0; c < cards.size(); c++) {
                MainResultItem card = cards.get(c);
                if (card.sortOrder == id) {
                    selected.add(card);
                }
            }
        }
        return selected;
    }

    private void reportExposure(Integer id) {
        // Ids with no case here report nothing.
        switch (id) {
            case 101:
                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 4, (byte) 1);
                break;
            case 102://手机空间
                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 3, (byte) 1);
                break;
            case 103://抖音
                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 2, (byte) 1);
                break;
            case 104://qq清理
                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 1, (byte) 1);
                break;
        }
    }

    /**
     * Walks the configured id order after dropping ids found in would; an id is kept once if a
     * matching event card is visible. With config [101,102,103,104] and would [102], only 101, 103
     * and 104 are tried, so if only 101 and 103 are visible, picked is [101,103].
     */
    private void fillCardIds(List<Integer> would, List<Integer> picked, List<MainResultItem> eventCards) {
        if (would == null) {
            would = new ArrayList<>();
        }
        List<Integer> temp = CardOrderConfig.getCardIds();
        temp.removeAll(would);
        for (int i = 0; i < temp.size(); i++) {
            Integer pickedId = temp.get(i);
            // Once five ids are picked, the inner loop stops adding.
            for (int c = 0; c < eventCards.size() && picked.size() < 5; c++) {
                if (pickedId == eventCards.get(c).sortOrder) {
                    if (eventCards.get(c).isVisible()) {
                        if (!picked.contains(pickedId)) {
                            picked.add(pickedId);
                        }
                    }
                }
            }
        }
    }

    private boolean isQqInstalled() {
        // Needs both the CN version flag and the QQ package to be installed.
        return ConflictCommons.isCNVersion() && PackageUtils.isHasPackage(context, "com.tencent.mobileqq");
    }

}
