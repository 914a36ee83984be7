/*
 * Builds a fixed lookup table from package-name strings to ad-unit strings as soon as an instance
 * is constructed, and hands that table to callers. The constructor fills the map through
 * setAdMobIds, so an instance never exposes a half-filled map. getAdmobIDs returns the same map
 * object that the instance holds, so every caller of one instance shares its contents and sees any
 * change another caller makes.
 */
package in.co.fenvomex.st.thethreepigs.st;

import java.util.HashMap;

public class AdmodIds {
    /**
     * Each key is a dotted package-style name and each value is the ad-unit string for it. The map
     * holds 45 entries with distinct keys, so no put overwrites an earlier one. A lookup with a
     * key that is not listed returns null from HashMap.get.
     */
    private HashMap<String, String> admobIds = new HashMap<>();

    /**
     * Filling the map here means each new instance builds its own copy of the table. Two instances
     * therefore never share one map.
     */
    public AdmodIds() {
        setAdMobIds();
    }

    /**
     * Adds the entries one put at a time. Order does not matter for lookups because HashMap keeps
     * no insertion order. Adding a key that already exists would replace its value instead of
     * adding a second entry.
     */
    private void setAdMobIds() {
        admobIds.put("in.co.fenvomex.st.abcbook.st", "YOUR_ADMOB_AD_UNIT_ID_01");
        admobIds.put("in.co.fenvomex.st.aladdin.st", "YOUR_ADMOB_AD_UNIT_ID_02");
        admobIds.put("in.co.fenvomex.st.alibaba.st", "YOUR_ADMOB_AD_UNIT_ID_03");
        admobIds.put("in.co.fenvomex.st.alice.st", "YOUR_ADMOB_AD_UNIT_ID_04");
        admobIds.put("in.co.fenvomex.st.androcles.st", "YOUR_ADMOB_AD_UNIT_ID_05");
        admobIds.put("in.co.fenvomex.st.aroundtheworld.st", "YOUR_ADMOB_AD_UNIT_ID_06");
        admobIds.put("in.co.fenvomex.st.beautyandthebeast.st", "YOUR_ADMOB_AD_UNIT_ID_07");
        admobIds.put("in.co.fenvomex.st.manners.st", "YOUR_ADMOB_AD_UNIT_ID_08");
        admobIds.put("in.co.fenvomex.st.ogre.st", "YOUR_ADMOB_AD_UNIT_ID_09");
        admobIds.put("in.co.fenvomex.st.cinderella.st", "YOUR_ADMOB_AD_UNIT_ID_10");
        admobIds.put("in.co.fenvomex.st.dino.st", "YOUR_ADMOB_AD_UNIT_ID_11");
        admobIds.put("in.co.fenvomex.st.elves.st", "YOUR_ADMOB_AD_UNIT_ID_12");
        admobIds.put("in.co.fenvomex.st.frog.st", "YOUR_ADMOB_AD_UNIT_ID_13");
        admobIds.put("in.co.fenvomex.st.ginger.st", "YOUR_ADMOB_AD_UNIT_ID_14");
        admobIds.put("in.co.fenvomex.st.goldilocksandthethreebears.st", "YOUR_ADMOB_AD_UNIT_ID_15");
        admobIds.put("in.co.fenvomex.st.gulliver.st", "YOUR_ADMOB_AD_UNIT_ID_16");
        admobIds.put("in.co.fenvomex.st.hansel.st", "YOUR_ADMOB_AD_UNIT_ID_17");
        admobIds.put("in.co.fenvomex.st.heidi.st", "YOUR_ADMOB_AD_UNIT_ID_18");
        admobIds.put("in.co.fenvomex.st.jackbeanstalk.st", "YOUR_ADMOB_AD_UNIT_ID_19");
        admobIds.put("in.co.fenvomex.st.ninja.st", "YOUR_ADMOB_AD_UNIT_ID_20");
        admobIds.put("in.co.fenvomex.st.peterpan.st", "YOUR_ADMOB_AD_UNIT_ID_21");
        admobIds.put("in.co.fenvomex.st.pied.st", "YOUR_ADMOB_AD_UNIT_ID_22");
        admobIds.put("in.co.fenvomex.st.elephant.st", "YOUR_ADMOB_AD_UNIT_ID_23");
        admobIds.put("in.co.fenvomex.st.pinocchio.st", "YOUR_ADMOB_AD_UNIT_ID_24");
        admobIds.put("in.co.fenvomex.st.boots.st", "YOUR_ADMOB_AD_UNIT_ID_25");
        admobIds.put("in.co.fenvomex.st.rapunzel.st", "YOUR_ADMOB_AD_UNIT_ID_26");
        admobIds.put("in.co.fenvomex.redridinghood.st", "YOUR_ADMOB_AD_UNIT_ID_27");
        admobIds.put("in.co.fenvomex.st.robin.st", "YOUR_ADMOB_AD_UNIT_ID_28");
        admobIds.put("in.co.fenvomex.st.simon.st", "YOUR_ADMOB_AD_UNIT_ID_29");
        admobIds.put("in.co.fenvomex.st.sleeping.st", "YOUR_ADMOB_AD_UNIT_ID_30");
        admobIds.put("in.co.fenvomex.st.white.st", "YOUR_ADMOB_AD_UNIT_ID_31");
        admobIds.put("in.co.fenvomex.st.appletree.st", "YOUR_ADMOB_AD_UNIT_ID_32");
        admobIds.put("in.co.fenvomex.st.emperorsnewsuit.st", "YOUR_ADMOB_AD_UNIT_ID_33");
        admobIds.put("in.co.fenvomex.st.surprisegift.st", "YOUR_ADMOB_AD_UNIT_ID_34");
        admobIds.put("in.co.fenvomex.st.goose.st", "YOUR_ADMOB_AD_UNIT_ID_35");
        admobIds.put("in.co.fenvomex.st.hero.st", "YOUR_ADMOB_AD_UNIT_ID_36");
        admobIds.put("in.co.fenvomex.st.jungelbook.st", "YOUR_ADMOB_AD_UNIT_ID_37");
        admobIds.put("in.co.fenvomex.st.mermaid.st", "YOUR_ADMOB_AD_UNIT_ID_38");
        // This key equals this class's own package name. A lookup by the running package name
        // therefore finds entry 39.
        admobIds.put("in.co.fenvomex.st.thethreepigs.st", "YOUR_ADMOB_AD_UNIT_ID_39");
        admobIds.put("in.co.fenvomex.st.tin.st", "YOUR_ADMOB_AD_UNIT_ID_40");
        admobIds.put("in.co.fenvomex.st.wizardofoz.st", "YOUR_ADMOB_AD_UNIT_ID_41");
        admobIds.put("in.co.fenvomex.st.thumbelina.st", "YOUR_ADMOB_AD_UNIT_ID_42");
        admobIds.put("in.co.fenvomex.st.treasureisland.st", "YOUR_ADMOB_AD_UNIT_ID_43");
        admobIds.put("in.co.fenvomex.st.ugly.st", "YOUR_ADMOB_AD_UNIT_ID_44");
        admobIds.put("in.co.fenvomex.st.dexter.st", "YOUR_ADMOB_AD_UNIT_ID_45");
    }

    /**
     * The field itself is returned rather than a copy. A put or remove by a caller changes the
     * table for everyone holding this instance.
     */
    public HashMap<String, String> getAdmobIDs() {
        return admobIds;
    }


}
