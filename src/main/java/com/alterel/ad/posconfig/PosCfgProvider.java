/*
 * Supplies default ad settings for each position through the IAdSdkPosCfgCallBack interface:
 * getDefaultCfg builds a config string with PosCfgBuilder, getFuncIdByPosId maps an id to a
 * function-id string, isSupportedAdShowType decides whether an ad may be shown, and cmdCommon
 * answers "cmd_is_support_tt". Each method runs the id through small string predicates in a fixed
 * order and returns on the first match. An id accepted by several predicates therefore gets the
 * earliest result, and reordering the checks changes the answers. Several positions take their
 * request range from JuheSwitch when its range switch is on for that id, and a fixed pair
 * otherwise. No fields are kept between calls.
 */
package com.alterel.ad.posconfig;

import android.text.TextUtils;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ordinary.IAdSdkPosCfgCallBack;
import com.alterel.ad.common.AdConstantUtil;
import com.alterel.pluginscommonlib.ad.cfg.PosCfgBuilder;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.loader.JuheSwitch;

public class PosCfgProvider implements IAdSdkPosCfgCallBack {
    /**
     * Returns "" for a null or empty id. Otherwise the first matching branch fixes the builder
     * settings, and its build() string is the result. Branches set different subsets of options,
     * so any option a branch leaves unset keeps whatever PosCfgBuilder starts with. An id that no
     * predicate accepts reaches the final fallback at the end.
     */
    @Override
    public String getDefaultCfg(String posId) {
        // TextUtils.isEmpty is true for both null and zero length, so every predicate below sees a
        // non-null id. Several of them call methods on posId itself and would throw
        // NullPointerException on null.
        if (TextUtils.isEmpty(posId)) {
            return "";
        }
        // Read once per call, before any branch, so every switch-dependent branch below sees the
        // same value. The start and end numbers are fetched separately, inside the branches and
        // the fallback that use them.
        boolean bEnableRangeConfig = JuheSwitch.isRangeEnabled(posId);
        // Position 108142 gets ad type 21 and range 3..10, with no request count, preload or cache
        // setting of its own.
        if (isPos108142(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(21)
                    .setRange(3, 10).build();
        }
        // Preloading, three requests, range 1..10, cache off and show mode 1. The ad type is
        // looked up per id through PosConfigUtil instead of being fixed.
        if (isEmptyPosI(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(true)
                    .setRequestCount(3)
                    .setRange(1, 10)
                    .setUseCache(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .setShowMode(1).build();
        }
        // Ten requests over range 10..20 with fixed ad type 21.
        if (isEmptyPosH(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(21)
                    .setRequestCount(10)
                    .setRange(10,20).build();
        }
        if (isPos3314175OrEmpty(posId)) {
            // With the switch on, the range is JuheSwitch's start..end for this id. With it off,
            // no range is set at all, unlike the other switch-dependent branches, which fall back
            // to a fixed pair.
            if (bEnableRangeConfig) {
                int startNumber = JuheSwitch.getStartNumber(posId);
                int endNumber = JuheSwitch.getEndNumber(posId);
                return new PosCfgBuilder(posId)
                        .setAdType(21)
                        .setRequestCount(10)
                        .setRange(startNumber, endNumber)
                        .setEnabled(true).build();
            }
            return new PosCfgBuilder(posId)
                    .setAdType(21)
                    .setRequestCount(10)
                    .setEnabled(true)
                    .build();
        }
        // Only the ad type is set here, so every other option stays at the builder's starting
        // value.
        if (isEmptyPosM(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(21)
                    .build();
        }
        if (isEmptyPosG(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(21)
                    .build();
        }
        // Same settings as the isEmptyPosI branch, except that preload is not set.
        if (isEmptyPosF(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(3)
                    .setRange(1, 10)
                    .setUseCache(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .setShowMode(1).build();
        }
        // Preload is explicitly off and no range is set, with three requests, cache off and show
        // mode 1.
        if (isPos3314301(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(false)
                    .setRequestCount(3)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .setShowMode(1)
                    .setUseCache(false).build();
        }
        // Fixed ad type 25 instead of the PosConfigUtil lookup, together with preload, range
        // 1..10, three requests, cache off and show mode 1.
        if (isEmptyPosE(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(25)
                    .setRange(1, 10)
                    .setRequestCount(3)
                    .setUseCache(false)
                    .setPreload(true)
                    .setShowMode(1).build();
        }
        // Every id in the isPosGroupNative list returns here with only ad type 23 set, so those
        // ids never reach a later branch.
        if (isPosGroupNative(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(23)
                    .build();
        }
        // Sets the same values as the isEmptyPosE branch, in a different call order.
        if (isEmptyPosD(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(true)
                    .setRange(1, 10)
                    .setRequestCount(3)
                    .setUseCache(false)
                    .setAdType(25)
                    .setShowMode(1).build();
        }

        // The builder gets the literal "3314187" rather than posId. Because this check comes
        // first, 3314187 cannot reach the later isInBatchOne branch, even though that list also
        // contains it, so it gets range 1..3 and two requests.
        if (isPosLegacy3314187(posId)){
            return new PosCfgBuilder("3314187")
                    .setRange(1, 3)
                    .setRequestCount(2)
                    .setAdType(23).build();
        }
        // Ids 3314286, 3314287 and 3314288 get two requests over range 2..4, with priority 3 and
        // load mode 1.
        if (isPosGroupLarge(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(23)
                    .setRequestCount(2)
                    .setRange(2, 4)
                    .setPriority(3)
                    .setLoadMode(1).build();
        }
        // Matched with case-sensitive equals. With the switch on, the range comes from JuheSwitch,
        // otherwise it is 2..6. In both cases priority is 5, load mode is 1, and the enabled flag
        // comes from AdConstantUtil.isEnabled(31) rather than a fixed value.
        if (isPos3314202(posId)) {
            if (bEnableRangeConfig) {
                int startNumber = JuheSwitch.getStartNumber(posId);
                int endNumber = JuheSwitch.getEndNumber(posId);
                return new PosCfgBuilder(posId)
                        .setAdType(23)
                        .setRequestCount(2)
                        .setRange(startNumber, endNumber)
                        .setPriority(5)
                        .setLoadMode(1)
                        .setEnabled(AdConstantUtil.isEnabled(31)).build();
            }
            return new PosCfgBuilder(posId)
                    .setAdType(23)
                    .setRequestCount(2)
                    .setRange(2, 6)
                    .setPriority(5)
                    .setLoadMode(1)
                    .setEnabled(AdConstantUtil.isEnabled(31)).build();
        }
        // Preload, range 1..6, three requests, cache off, show mode 1 and fixed ad type 25.
        if (isEmptyPosC(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(true)
                    .setAdType(25)
                    .setRange(1, 6)
                    .setRequestCount(3)
                    .setUseCache(false)
                    .setShowMode(1)
                    .build();
        }
        // Same values as the isEmptyPosC branch, but the builder is given a fixed literal id
        // instead of posId.
        if (isEmptyPosB(posId)) {
            return new PosCfgBuilder("")
                    .setPreload(true)
                    .setRange(1, 6)
                    .setRequestCount(3)
                    .setUseCache(false)
                    .setAdType(25)
                    .setShowMode(1).build();
        }
        // Ten requests with a per-id ad type. The range is JuheSwitch's start..end when the switch
        // is on, else 10..20.
        if (isInBatchOne(posId)) {
            if (bEnableRangeConfig) {
                int startNumber = JuheSwitch.getStartNumber(posId);
                int endNumber = JuheSwitch.getEndNumber(posId);
                return new PosCfgBuilder(posId)
                        .setRequestCount(10)
                        .setRange(startNumber, endNumber)
                        .setAdType(PosConfigUtil.getAdType(posId)).build();
            }
            return new PosCfgBuilder(posId)
                    .setRequestCount(10)
                    .setRange(10, 20)
                    .setAdType(PosConfigUtil.getAdType(posId)).build();
        }
        // This branch does not consult bEnableRangeConfig: the range always comes from
        // JuheSwitch's start and end numbers for the id, with two requests and ad type 23.
        if (isInBatchTwo(posId)) {
            int startNumber = JuheSwitch.getStartNumber(posId);
            int endNumber = JuheSwitch.getEndNumber(posId);
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setRange(startNumber, endNumber)
                    .setAdType(23).build();
        }
        // The predicate uses case-sensitive equals against its literal. The branch sets four
        // requests, range 1..5, a per-id ad type and preload on.
        if (isBlankPosStrict(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(4)
                    .setRange(1, 5)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .setPreload(true).build();
        }
        // Accepts 3314195 or a second literal. With the switch on, the range is JuheSwitch's; with
        // it off, the range is 3..6. Either way there are three requests, preload is off and the
        // ad type is 23.
        if (isPos3314195OrEmpty(posId)) {
            if (bEnableRangeConfig) {
                int startNumber = JuheSwitch.getStartNumber(posId);
                int endNumber = JuheSwitch.getEndNumber(posId);
                return new PosCfgBuilder(posId)
                        .setRequestCount(3)
                        .setRange(startNumber, endNumber)
                        .setPreload(false)
                        .setAdType(23).build();
            }
            return new PosCfgBuilder(posId)
                    .setRequestCount(3)
                    .setRange(3, 6)
                    .setPreload(false)
                    .setAdType(23).build();
        }
        // The ad type is looked up with a fixed literal rather than with posId, so it does not
        // vary with the id.
        if (isEmptyPosA(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(true)
                    .setRequestCount(10)
                    .setAdType(PosConfigUtil.getAdType(""))
                    .build();
        }
        // Five requests with ad type 21 and no range.
        if (isBlankPosIgnoreCase(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(5)
                    .setAdType(21)
                    .build();
        }
        // A single request, with preload off and a per-id ad type.
        if (isEmptyPosJ(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(false)
                    .setRequestCount(1)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }
        // Ad type 21, range 1..5 and two requests, with enabled set explicitly.
        if (isEmptyPosK(posId)) {
            return new PosCfgBuilder(posId)
                    .setAdType(21)
                    .setRange(1, 5)
                    .setRequestCount(2)
                    .setEnabled(true)
                    .build();
        }
        // One preloaded request with ad type 23.
        if (isEmptyPosL(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(true)
                    .setRequestCount(1)
                    .setAdType(23)
                    .build();
        }
        // The 3314200, 3314198 and 3314199 branches each give the same settings in separate
        // branches: two requests, preload off and a per-id ad type.
        if (isPos3314200(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setPreload(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }
        if (isPos3314198(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setPreload(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }
        if (isPos3314199(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setPreload(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }
        // Eight requests over range 1..3, with ad type 25 and preload on.
        if (isBlankPosO(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(8)
                    .setRange(1, 3)
                    .setAdType(25)
                    .setPreload(true)
                    .build();
        }

        // Three requests with ad type 21 and nothing else set.
        if (isBlankPosP(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(3)
                    .setAdType(21)
                    .build();
        }
        // Preloaded, three requests, fixed ad type 25 and show mode 1, with no range.
        if (isBlankPosQ(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(true)
                    .setRequestCount(3)
                    .setAdType(25)
                    .setShowMode(1)
                    .build();
        }
        // Range 1..2 with five requests, and both cache and preload off.
        if (isBlankPosT(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(5)
                    .setRange(1, 2)
                    .setUseCache(false)
                    .setPreload(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }
        // Exactly one ad: one request and range 1..1, preloaded.
        if (isBlankPosU(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(1)
                    .setRange(1, 1)
                    .setAdType(23)
                    .setPreload(true)
                    .build();
        }
        // The isBlankPosR, isBlankPosS and isPos3314196 branches all produce preload off, two
        // requests, range 1..3 and ad type 23.
        if (isBlankPosR(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(false)
                    .setRequestCount(2)
                    .setRange(1, 3)
                    .setAdType(23)
                    .build();
        }

        if (isBlankPosS(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(false)
                    .setRequestCount(2)
                    .setRange(1, 3)
                    .setAdType(23)
                    .build();
        }


        if (isPos3314196(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(false)
                    .setRequestCount(2)
                    .setRange(1, 3)
                    .setAdType(23)
                    .build();
        }

        // Preloaded, two requests over range 1..2, ad type 23. isBlankPosV returns false for null
        // or empty before comparing.
        if (isBlankPosV(posId)) {
            return new PosCfgBuilder(posId)
                    .setPreload(true)
                    .setRequestCount(2)
                    .setRange(1, 2)
                    .setAdType(23)
                    .build();
        }
        // Same settings as the 3314200 group: two requests, preload off, per-id ad type.
        if (isPos3314197(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setPreload(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }
        // One request. The range is 1..1 unless the switch is on, in which case JuheSwitch
        // supplies start and end.
        if (isPos3314176(posId)) {
            if (bEnableRangeConfig) {
                int startNumber = JuheSwitch.getStartNumber(posId);
                int endNumber = JuheSwitch.getEndNumber(posId);
                return new PosCfgBuilder(posId)
                        .setRequestCount(1)
                        .setRange(startNumber, endNumber)
                        .setAdType(23).build();
            }else{
                return new PosCfgBuilder(posId)
                        .setRequestCount(1)
                        .setRange(1, 1)
                        .setAdType(23).build();
            }
        }
        // Five requests over range 3..10 with ad type 23.
        if (isBlankPosId(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(5)
                    .setRange(3,10)
                    .setAdType(23).build();
        }
        // The 3314149 branch and the isBlankPosN branch after it share the same settings: two
        // requests, preload off and a per-id ad type.
        if (isPos3314149(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setPreload(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }

        if (isBlankPosN(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setPreload(false)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }
        if (isPos3314152Ignore(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(3)
                    .setRange(3,10)
                    .setAdType(23).build();
        }
        if (isPos3314152(posId)) {
            if (bEnableRangeConfig) {
                int startNumber = JuheSwitch.getStartNumber(posId);
                int endNumber = JuheSwitch.getEndNumber(posId);
                return new PosCfgBuilder(posId)
                        .setRange(startNumber, endNumber)
                        .setRequestCount(2)
                        .setAdType(23).build();
            }
            return new PosCfgBuilder(posId)
                    .setRange(2, 4)
                    .setRequestCount(2)
                    .setAdType(23).build();
        }
        // Two requests over 2..6 with a per-id ad type. As for 3314202, enabled depends on
        // AdConstantUtil.isEnabled(31).
        if (isPos3314192(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setRange(2, 6)
                    .setEnabled(AdConstantUtil.isEnabled(31))
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .build();
        }

        if (isPosGroupCompare(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setRange(2, 4)
                    .setLoadMode(1)
                    .setAdType(PosConfigUtil.getAdType(posId)).build();
        }
        if (isPos3314206(posId)) {
            return new PosCfgBuilder("3314206")
                    .setRange(2, 4)
                    .setRequestCount(3)
                    .setAdType(23).build();
        }
        if (isPos3314206Alt(posId)) {
            return new PosCfgBuilder("3314206")
                    .setRange(2,4)
                    .setRequestCount(3)
                    .setAdType(23)
                    .build();
        }
        if (isPos3314206Alt2(posId)) {
            return new PosCfgBuilder("3314206")
                    .setRange(1, 3)
                    .setRequestCount(2)
                    .setAdType(23).build();
        }

        // The start and end numbers are read before the switch is checked, but they are used only
        // when it is on. With the switch off, the range falls back to 5..10.
        if (isPos3314208(posId)) {
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setAdType(23);
            int startNumber = JuheSwitch.getStartNumber(posId);
            int endNumber = JuheSwitch.getEndNumber(posId);
            if (bEnableRangeConfig) {
                return cfg.setRange(startNumber, endNumber).build();
            } else {
                return cfg.setRange(5, 10).build();
            }
        }

        // Ten requests over 5..10 with a per-id ad type. isPos3314207 requires an exact
        // case-sensitive match.
        if (isPos3314207(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(10)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .setRange(5, 10).build();
        }

        // One request over range 1..2 with a per-id ad type.
        if (isPos3314292(posId)) {
            return new PosCfgBuilder(posId)
                    .setRequestCount(1)
                    .setAdType(PosConfigUtil.getAdType(posId))
                    .setRange(1, 2).build();
        }
        // Five requests with ad type 23. The range comes from JuheSwitch when the switch is on,
        // else 1..3.
        if(isPos3314167(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(5)
                    .setAdType(23);
            int startNumber = JuheSwitch.getStartNumber(posId);
            int endNumber = JuheSwitch.getEndNumber(posId);
            if (bEnableRangeConfig) {
                return cfg.setRange(startNumber, endNumber).build();
            } else {
                return cfg.setRange(1, 3).build();
            }
        }
        // The only branch that sets ad type 24. The range comes from JuheSwitch when the switch is
        // on, else 1..3. 3314213 also appears in the isPosGroupFour list, but it returns here
        // first and cannot reach that later branch.
        if (isPos3314213(posId)) {
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setAdType(24);
            if (bEnableRangeConfig) {
                int startNumber = JuheSwitch.getStartNumber(posId);
                int endNumber = JuheSwitch.getEndNumber(posId);
                return cfg.setRange(startNumber, endNumber).build();
            } else {
                return cfg.setRange(1,3).build();
            }
        }
        // Two requests, ad type 23 and range 2..4, whichever way the switch is set.
        if(isPos3314221(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setAdType(23);
            if(bEnableRangeConfig){
                return cfg.setRange(2,4).build();
            }else{
                return cfg.setRange(2,4).build();
            }
        }
        // Range 1..3 with two requests and ad type 23, whichever way the switch is set.
        if(isPos3314278(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setAdType(23);
            if(bEnableRangeConfig){
                return cfg.setRange(1,3).build();
            }else{
                return cfg.setRange(1,3).build();
            }
        }
        // isPosGroupFour ids that reach this branch get two requests over range 2..4 with ad type
        // 23.
        if(isPosGroupFour(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setAdType(23);
            if(bEnableRangeConfig){
                return cfg.setRange(2,4).build();
            }else{
                return cfg.setRange(2,4).build();
            }
        }
        // Two requests over range 1..3 with ad type 23.
        if(isPos3314219(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setAdType(23);
            if(bEnableRangeConfig){
                return cfg.setRange(1,3).build();
            }else{
                return cfg.setRange(1,3).build();
            }
        }
        // Two requests over range 2..4 with ad type 23.
        if(isPos3314290(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(2)
                    .setAdType(23);
            if(bEnableRangeConfig){
                return cfg.setRange(2,4).build();
            }else{
                return cfg.setRange(2,4).build();
            }
        }

        // One request over range 1..3 with ad type 23.
        if(isPos3314291(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(1)
                    .setAdType(23);
            if(bEnableRangeConfig){
                return cfg.setRange(1,3).build();
            }else{
                return cfg.setRange(1,3).build();
            }
        }

        // One request over range 1..2 with ad type 23.
        if(isPos3314294(posId)){
            PosCfgBuilder cfg = new PosCfgBuilder(posId)
                    .setRequestCount(1)
                    .setAdType(23);
            if(JuheSwitch.isRangeEnabled(posId)){
                return cfg.setRange(1,2).build();
            }else{
                return cfg.setRange(1,2).build();
            }
        }

        // Any id that no predicate above accepts ends here: two requests, ad type 23, and a range
        // taken from JuheSwitch whether or not the range switch is on.
        int startNumber = JuheSwitch.getStartNumber(posId);
        int endNumber = JuheSwitch.getEndNumber(posId);
        return new PosCfgBuilder(posId)
                .setRequestCount(2)
                .setRange(startNumber, endNumber)
                .setAdType(23).build();
    }
    /**
     * Returns false for null or empty before the case-insensitive comparison.
     */
    private boolean isBlankPosId(String posId){
        if(TextUtils.isEmpty(posId)){
            return false;
        }
        return "".equalsIgnoreCase(posId);
    }
    /**
     * Empty or null returns false; otherwise this is a case-insensitive match on 3314208.
     */
    private boolean isPos3314208(String posId){
        if(TextUtils.isEmpty(posId)){
            return false;
        }
        return "3314208".equalsIgnoreCase(posId);
    }

    /**
     * Ads whose source type is 1 or 2 are accepted without looking at their position. Any other
     * source type is decided by canShowAd from the position id.
     */
    @Override
    public boolean isSupportedAdShowType(IAd iAd) {
        if(isAdTypeOneOrTwo(iAd.getAdSourceType())){
            return true;
        }else{
            return canShowAd(iAd);
        }
    }
    /**
     * Rejects the positions accepted by the listed predicates and allows every other one. Those
     * predicates call compareToIgnoreCase on the id, so a null getPosId() result would throw
     * NullPointerException here.
     */
    private boolean canShowAd(IAd iAd) {
        String posId = iAd.getPosId();
        if (isEmptyPosA(posId)
                || isEmptyPosI(posId)
                || isEmptyPosF(posId)
                || isPos3314301(posId)
                || isEmptyPosH(posId)
                || isEmptyPosD(posId)
                || isEmptyPosE(posId)
                || isEmptyPosB(posId)
                || isEmptyPosC(posId)
                ) {
            return false;
        }
        return true;
    }
    /**
     * Even with the literal as receiver, compareToIgnoreCase throws NullPointerException for a
     * null argument, so callers must pass a non-null string. The same holds for every
     * compareToIgnoreCase predicate in this class.
     */
    public static boolean isPos3314219(String posId){
        return "3314219".compareToIgnoreCase(posId) == 0;
    }

    public static boolean isPos3314278(String posId){
        return "3314278".compareToIgnoreCase(posId) == 0;
    }

    /**
     * Here posId is the receiver, so a null id fails before any comparison. For non-null ids the
     * result is the same as the literal-first form.
     */
    public static boolean isPos3314221(String posId){
        return posId.compareToIgnoreCase("3314221") == 0;
    }
    public static boolean isPos3314290(String posId){
        return "3314290".compareToIgnoreCase(posId) == 0;
    }
    public static boolean isPos3314291(String posId){
        return "3314291".compareToIgnoreCase(posId) == 0;
    }
    private static boolean isPos3314294(String posId){
        return "3314294".compareToIgnoreCase(posId) == 0;
    }
    /**
     * Thirteen ids checked case-insensitively, with posId as receiver. getDefaultCfg uses this set
     * for its ten-request branch.
     */
    private boolean isInBatchOne(String posId){
        return (posId.compareToIgnoreCase("108178") == 0 )
                || (posId.compareToIgnoreCase("108180") == 0 )
                || (posId.compareToIgnoreCase("108246") == 0 )
                || (posId.compareToIgnoreCase("108176") == 0 )
                || (posId.compareToIgnoreCase("108182") == 0 )
                || (posId.compareToIgnoreCase("108255") == 0 )
                || (posId.compareToIgnoreCase("3314185") == 0 )
                || (posId.compareToIgnoreCase("3314184") == 0 )
                || (posId.compareToIgnoreCase("3314117") == 0 )
                || (posId.compareToIgnoreCase("3314183") == 0 )
                || (posId.compareToIgnoreCase("3314186") == 0 )
                || (posId.compareToIgnoreCase("3314187") == 0 )
                || (posId.compareToIgnoreCase("3314190") == 0 )
                ;
    }


    /**
     * Six consecutive ids, 3314169 through 3314174. getDefaultCfg gives them a JuheSwitch range,
     * and isSupportedTt accepts all of them.
     */
    private boolean isInBatchTwo(String posId){
        return (posId.compareToIgnoreCase("3314169") == 0 )
                ||  (posId.compareToIgnoreCase("3314170") == 0 )
                ||  (posId.compareToIgnoreCase("3314171") == 0 )
                ||  (posId.compareToIgnoreCase("3314172") == 0 )
                ||  (posId.compareToIgnoreCase("3314173") == 0 )
                ||  (posId.compareToIgnoreCase("3314174") == 0 );
    }

    /**
     * Case-sensitive equals with the literal first, so a null id returns false instead of
     * throwing.
     */
    private boolean isBlankPosStrict(String posId){
        return "".equals(posId);
    }
    /**
     * Single-id check used by getFuncIdByPosId. The single-id helpers that follow use the same
     * case-insensitive form.
     */
    private boolean isPos3314185(String posId){
        return posId.compareToIgnoreCase("3314185") == 0;
    }

    private boolean isPos3314190(String posId) {
        return posId.compareToIgnoreCase("3314190") == 0;
    }

    private boolean isPos3314186(String posId){
        return posId.compareToIgnoreCase("3314186") == 0;
    }
    private boolean isPos3314184(String posId){
        return posId.compareToIgnoreCase("3314184") == 0;
    }
    private boolean isPos3314117(String posId){
        return posId.compareToIgnoreCase("3314117") == 0;
    }
    private boolean isPos3314183(String posId){
        return posId.compareToIgnoreCase("3314183") == 0;
    }

    private boolean isPos3314187(String posId){
        return posId.compareToIgnoreCase("3314187") == 0;
    }

    /**
     * The two source types that isSupportedAdShowType accepts without a position check.
     */
    private boolean isAdTypeOneOrTwo(int adType){
        return (adType == 1 || adType == 2) ;
    }
    /**
     * Public static, so it can be called without an instance. The receiver is posId, so a null
     * argument throws.
     */
    public static boolean isEmptyPosA(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    /**
     * True for 3314195 or for the second literal, each compared case-insensitively. Used by both
     * getDefaultCfg and getFuncIdByPosId.
     */
    public static boolean isPos3314195OrEmpty(String posId){
        return (posId.compareToIgnoreCase("3314195") == 0 || "".compareToIgnoreCase(posId) == 0);
    }

    private boolean isEmptyPosB(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isEmptyPosC(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    /**
     * Null or empty returns false before the case-sensitive checks of three ids.
     */
    public static boolean isPosGroupLarge(String posId){
        return !TextUtils.isEmpty(posId) && ("3314286".equals(posId) || "3314288".equals(posId) || "3314287".equals(posId));
    }

    /**
     * Case-sensitive; a null id simply compares unequal.
     */
    public static boolean isPos3314202(String posId) {
        return "3314202".equals(posId);
    }

    /**
     * Same test as the private isPos3314187, exposed as a public static method. getDefaultCfg
     * calls this one.
     */
    public static boolean isPosLegacy3314187(String posId){
        return posId.compareToIgnoreCase("3314187") == 0;
    }
    private boolean isEmptyPosD(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    public static boolean isPos3314192(String posId){
        return "3314192".compareToIgnoreCase(posId) == 0;
    }

    /**
     * Same three ids as isPosGroupLarge, but compared case-insensitively and with no empty guard,
     * so a null id throws.
     */
    public static boolean isPosGroupCompare(String posId){
        return ("3314286".compareToIgnoreCase(posId) == 0
                || "3314288".compareToIgnoreCase(posId) == 0
                || "3314287".compareToIgnoreCase(posId) == 0);
    }

    /**
     * Guarded against null and empty before the case-insensitive comparison.
     */
    public static boolean isPos3314213(String posId) {
        return !TextUtils.isEmpty(posId) && "3314213".equalsIgnoreCase(posId);
    }


    /**
     * Ids checked case-insensitively, with posId as receiver. getDefaultCfg gives every id in this
     * list the same config, with only the ad type set.
     */
    public static boolean isPosGroupNative(String posId) {
        return (posId.compareToIgnoreCase("3314156") == 0
                || posId.compareToIgnoreCase("3314154") == 0
                || posId.compareToIgnoreCase("3314155") == 0
                || posId.compareToIgnoreCase("3314189") == 0
                || posId.compareToIgnoreCase("3314188") == 0
                || posId.compareToIgnoreCase("3314156") == 0
                || posId.compareToIgnoreCase("3314152") == 0
                || posId.compareToIgnoreCase("3314205") == 0
                || posId.compareToIgnoreCase("3314204") == 0
                || posId.compareToIgnoreCase("3314206") == 0);
    }

    /**
     * Public single-id form of one entry in the isPosGroupNative list.
     */
    public static boolean isPos3314156(String posId) {
        return posId.compareToIgnoreCase("3314156") == 0;
    }

    /**
     * This and the single-id helpers after it use case-sensitive equals with the literal first, so
     * a null id yields false.
     */
    private boolean isPos3314189(String posId) {
        return "3314189".equals(posId);
    }

    private boolean isPos3314188(String posId) {
        return "3314188".equals(posId);
    }

    private boolean isPos3314152(String posId) {
        return "3314152".equals(posId);
    }
    private boolean isPos3314205(String posId) {
        return "3314205".equals(posId);
    }

    private boolean isPos3314204(String posId) {
        return "3314204".equals(posId);
    }

    private boolean isPos3314206(String posId) {
        return "3314206".equals(posId);
    }

    private boolean isPos3314206Alt(String posId) {
        return "3314206".equals(posId);
    }

    private boolean isPos3314206Alt2(String posId) {
        return "3314206".equals(posId);
    }
    /**
     * Two ids checked case-insensitively. getFuncIdByPosId's "700006" branch uses this together
     * with isEmptyPosD.
     */
    private boolean isPosNear3314154(String posId) {
        return posId.compareToIgnoreCase("3314154") == 0 || posId.compareToIgnoreCase("3314155") == 0;
    }
    private boolean isEmptyPosE(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isPos3314301(String posId) {
        return posId.compareToIgnoreCase("3314301") == 0;
    }

    private boolean isEmptyPosF(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }
    private boolean isEmptyPosG(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }
    /**
     * Used by the first branch of getDefaultCfg and by the "700005" branch of getFuncIdByPosId.
     */
    private boolean isPos108142(String posId) {
        return posId.compareToIgnoreCase("108142") == 0;
    }

    /**
     * Accepts 3314175 or either of two further literals.
     */
    private boolean isPos3314175OrEmpty(String posId) {
        return posId.compareToIgnoreCase("3314175") == 0 || posId.compareToIgnoreCase("") == 0 || posId.compareToIgnoreCase("") == 0;
    }

    /**
     * Accepts any of four literals, each compared case-insensitively.
     */
    private boolean isEmptyPosH(String posId) {
        return posId.compareToIgnoreCase("") == 0
                ||
                posId.compareToIgnoreCase("") == 0
                ||
                posId.compareToIgnoreCase("") == 0
                ||
                posId.compareToIgnoreCase("") == 0
                ;
    }

    private boolean isEmptyPosI(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isEmptyPosJ(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isEmptyPosK(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isEmptyPosL(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isEmptyPosM(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    /**
     * equalsIgnoreCase with the literal as receiver returns false for null, so this and the other
     * literal-first equalsIgnoreCase helpers never throw.
     */
    private boolean isBlankPosIgnoreCase(String posId){
        return "".equalsIgnoreCase(posId);
    }

    private boolean isPos3314200(String posId) {
        return "3314200".equalsIgnoreCase(posId);
    }

    private boolean isPos3314197(String posId) {
        return "3314197".equalsIgnoreCase(posId);
    }

    private boolean isPos3314149(String posId) {
        return "3314149".equalsIgnoreCase(posId);
    }
    private boolean isBlankPosN(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    private boolean isPos3314152Ignore(String posId) {
        return "3314152".equalsIgnoreCase(posId);
    }
    private boolean isPos3314198(String posId) {
        return "3314198".equalsIgnoreCase(posId);
    }

    private boolean isPos3314199(String posId) {
        return "3314199".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosO(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosP(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    /**
     * Public static counterpart of the private isPos3314208 that returns false for null instead of
     * throwing.
     */
    public static boolean isPos3314208Static(String posId){
        return "3314208".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosQ(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    /**
     * Public instance predicates in the same literal-first form, which return false for null.
     */
    public boolean isBlankPosR(String posId) {
        return "".equalsIgnoreCase(posId);
    }
    public boolean isBlankPosS(String posId) {
        return "".equalsIgnoreCase(posId);
    }
    private boolean isBlankPosT(String posId){
        return "".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosU(String posId){
        return "".equalsIgnoreCase(posId);
    }

    /**
     * The TextUtils.isEmpty guard returns false for null or empty before comparing.
     */
    private boolean isPos3314196(String posId) {
        return TextUtils.isEmpty(posId) ? false : "3314196".equalsIgnoreCase(posId);
    }
    private boolean isBlankPosV(String posId){
        return TextUtils.isEmpty(posId) ? false : "".equalsIgnoreCase(posId);
    }
    public static boolean isPos3314176(String posId) {
        return TextUtils.isEmpty(posId) ? false : "3314176".equalsIgnoreCase(posId);
    }

    /**
     * Case-sensitive equals on four ids, with posId as receiver, so a null id throws.
     */
    public static boolean isPosGroupFour(String posId){
        return  posId.equals("3314177")||
                posId.equals("3314182")||
                posId.equals("3314212")||
                posId.equals("3314213");
    }

    /**
     * Case-sensitive exact match after the empty guard; isPos3314292 below works the same way.
     */
    public static boolean isPos3314207(String posId) {
        return  TextUtils.isEmpty(posId) ? false : "3314207".equals(posId);
    }

    public static boolean isPos3314292(String posId) {
        return  TextUtils.isEmpty(posId) ? false : "3314292".equals(posId);
    }

    /**
     * Returns "" for a null or empty id and for any id no predicate accepts; otherwise it returns
     * the code of the first matching test. Several predicates overlap, so the order of the
     * if-statements decides which code an id gets.
     */
    @Override
    public String getFuncIdByPosId(String posId) {
        if(TextUtils.isEmpty(posId)){
            return "";
        }
        if(isEmptyPosA(posId)) {
            return "700008";
        }
        if(isEmptyPosJ(posId)
                || isPos3314175OrEmpty(posId)
                || isEmptyPosI(posId)
                || isEmptyPosK(posId)) {
            return "700004";
        }
        if(isEmptyPosH(posId)) {
            return "700010";
        }
        if(isEmptyPosG(posId)) {
            return "700022";
        }
        if(isEmptyPosM(posId)) {
            return "700020";
        }
        if(isPos108142(posId)
                || isEmptyPosF(posId)) {
            return "700005";
        }
        // Each if returns, so putting several on one line does not change the first-match order.
        if(isPos3314301(posId)){
            return "700019";
        }if(isBlankPosIgnoreCase(posId)){
            return "700011";
        }if(isPos3314185(posId)){
            return "700013";
        }if(isPos3314190(posId)){
            return "700018";
        }
        if(isPos3314186(posId)){
            return "700017";
        }if(isPos3314184(posId)){
            return "700016";
        }if(isPos3314117(posId)){
            return "700021";
        }if(isPos3314183(posId)){
            return "700015";
        }if(isPos3314187(posId)){
            return "700012";
        }
        if(isPos3314195OrEmpty(posId)){
            return "700003";
        }
        if(isEmptyPosB(posId)
                || isPosGroupLarge(posId)){
            return "700001";
        }
        if(isPos3314202(posId)
                || isEmptyPosC(posId)){
            return "700002";
        }
        if(isEmptyPosE(posId)){
            return "700028";
        }
        if(isPosNear3314154(posId)
                || isEmptyPosD(posId)
                ){
            return "700006";
        }
        if(isPos3314156(posId)) {
            return "700023";
        }
        if("3314156".equals(posId)) {
            return "700007";
        }
        if(isPos3314189(posId)) {
            return "700024";
        }
        if(isPos3314188(posId)) {
            return "700026";
        }

        if(isPos3314200(posId)) {
            return "700027";
        }
        if(isPos3314198(posId)){
            return "700029";
        }
        if(isPos3314199(posId)){
            return "700030";
        }
        if(isPos3314152(posId)){
            return "700031";
        }
        if(isPos3314205(posId)){
            return "700032";
        }
        if(isPos3314204(posId)){
            return "700033";
        }if(isPos3314192(posId)){
            return "700034";
        }
        if(isPosGroupCompare(posId)){
            return "700035";
        }

        if(isPos3314206(posId)){
            return "700036";
        }
        if(isPos3314206Alt(posId)){
            return "700037";
        }
        if(isPos3314206Alt2(posId)){
            return "700038";
        }
        return "";
    }
    /**
     * False for null or empty. True for the isInBatchTwo ids and for the explicitly listed ids;
     * false for everything else.
     */
    private boolean isSupportedTt(String posId){
        if(TextUtils.isEmpty(posId)){
            return false;
        }
        if(isInBatchTwo(posId)){
            return true;
        }
        // Most ids are compared case-insensitively and the last five with case-sensitive equals.
        // The literal is the receiver in both forms, so no comparison here can throw.
        if ("3314221".equalsIgnoreCase(posId)
                ||"3314278".equalsIgnoreCase(posId)
                ||"3314219".equalsIgnoreCase(posId)
                ||"3314185".equalsIgnoreCase(posId)
                ||"108246".equalsIgnoreCase(posId)
                ||"3314195".equalsIgnoreCase(posId)
                ||"3314183".equalsIgnoreCase(posId)

                ||"3314176".equalsIgnoreCase(posId)
                ||"3314197".equalsIgnoreCase(posId)
                ||"3314212".equalsIgnoreCase(posId)
                ||"3314187".equalsIgnoreCase(posId)
                ||"3314177".equalsIgnoreCase(posId)
                ||"3314175".equalsIgnoreCase(posId)
                ||"3314286".equalsIgnoreCase(posId)
                ||"3314288".equalsIgnoreCase(posId)
                ||"3314287".equalsIgnoreCase(posId)
                ||"3314202".equals(posId)
                ||"3314152".equals(posId)
                ||"3314192".equals(posId)
                ||"3314163".equals(posId)

                ||"3314167".equals(posId)){
            return true;
        }
        return false;
    }

    // Returns null for unknown commands or a missing/non-string position id.
    @Override
    public Object cmdCommon(Object... objects) {
        // The command is the first argument and is matched case-sensitively with equals.
        // "cmd_is_support_tt" is the only command recognised.
        if(objects.length >= 1 && objects[0] instanceof String){
            String cmd = (String)objects[0];
            if(cmd.equals("cmd_is_support_tt")){
                if(objects.length >= 2 && objects[1] instanceof String){
                    // The position id is the second argument. The boolean from isSupportedTt is
                    // boxed so it fits the Object return type.
                    return Boolean.valueOf(isSupportedTt((String)objects[1]));
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Null or empty returns false before the case-insensitive comparison. Used by the 3314167
     * branch of getDefaultCfg.
     */
    private boolean isPos3314167(String posId){
        return TextUtils.isEmpty(posId) ? false : "3314167".equalsIgnoreCase(posId);
    }
}
