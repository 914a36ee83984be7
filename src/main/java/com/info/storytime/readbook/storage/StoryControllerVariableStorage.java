/*
 * Holds one story's controller settings as filled by parseStroryControllerJson: string settings
 * plus nested objects for the next and previous buttons' transitions and positions. Every field
 * starts as null; the parser sets each string setting it reads to its value or "", and creates all
 * four nested objects, so a controller from a non-empty parse result has no null field except
 * bgAudioOrder. The nested objects are public fields the parser assigns directly, and the getters
 * and setters read and write those same fields, so a change through either path is seen through
 * both.
 */
package com.info.storytime.readbook.storage;

public class StoryControllerVariableStorage {

    /**
     * Values such as pageCount and the order settings are kept as the JSON's text; callers must
     * convert them and allow for "" when a key was missing.
     */
    String storyID = null;
    String storyName = null;
    String pageCount = null;
    String bgImagePrefix = null;
    String bgImageSuffix = null;
    String bgImageOrder = null;
    String effectsJsonPrefix = null;
    String effectsJsonOrder = null;
    String effectsJsonSuffix = null;
    /**
     * parseStroryControllerJson reads no key for this field, so it is still null after parsing and
     * readers must handle null.
     */
    String bgAudioOrder = null;
    String bgAudioPrefix = null;
    String bgAudioSuffix = null;
    String textAudioPrefix = null;
    String textAudioSuffix = null;
    String textTimingJsonPrefix = null;
    String textTimingJsonOrder = null;
    String textTimingJsonSuffix = null;
    String needsDefaultButtonsInPage0 = null;
    /**
     * Public so the parser can fill them in place; each stays null until parseStroryControllerJson
     * or its setter assigns it.
     */
    public NextBtnTransition nextBtnTrns = null;
    public PreviousBtnTransition prevBtnTrns = null;
    public NextBtnPosition nextBtnPos = null;
    public PreveiousBtnPosition prevBtnPos = null;

    /**
     * Returns the same object as the public nextBtnPos field, so edits to its iPhone positions
     * affect every holder of this controller.
     */
    public NextBtnPosition getNextBtnPos() {
        return nextBtnPos;
    }

    public void setNextBtnPos(NextBtnPosition nextBtnPos) {
        this.nextBtnPos = nextBtnPos;
    }

    public PreveiousBtnPosition getPrevBtnPos() {
        return prevBtnPos;
    }

    public void setPrevBtnPos(PreveiousBtnPosition prevBtnPos) {
        this.prevBtnPos = prevBtnPos;
    }

    public NextBtnTransition getNextBtnTrns() {
        return nextBtnTrns;
    }

    public void setNextBtnTrns(NextBtnTransition nextBtnTrns) {
        this.nextBtnTrns = nextBtnTrns;
    }

    public PreviousBtnTransition getPrevBtnTrns() {
        return prevBtnTrns;
    }

    public void setPrevBtnTrns(PreviousBtnTransition prevBtnTrns) {
        this.prevBtnTrns = prevBtnTrns;
    }


    public String getStoryID() {
        return storyID;
    }

    public void setStoryID(String storyID) {
        this.storyID = storyID;
    }

    public String getStoryName() {
        return storyName;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getBgImagePrefix() {
        return bgImagePrefix;
    }

    public void setBgImagePrefix(String bgImagePrefix) {
        this.bgImagePrefix = bgImagePrefix;
    }

    public String getBgImageSuffix() {
        return bgImageSuffix;
    }

    public void setBgImageSuffix(String bgImageSuffix) {
        this.bgImageSuffix = bgImageSuffix;
    }

    public String getBgImageOrder() {
        return bgImageOrder;
    }

    public void setBgImageOrder(String bgImageOrder) {
        this.bgImageOrder = bgImageOrder;
    }

    public String getEffectsJsonPrefix() {
        return effectsJsonPrefix;
    }

    public void setEffectsJsonPrefix(String effectsJsonPrefix) {
        this.effectsJsonPrefix = effectsJsonPrefix;
    }

    public String getEffectsJsonOrder() {
        return effectsJsonOrder;
    }

    public void setEffectsJsonOrder(String effectsJsonOrder) {
        this.effectsJsonOrder = effectsJsonOrder;
    }

    public String getEffectsJsonSuffix() {
        return effectsJsonSuffix;
    }

    public void setEffectsJsonSuffix(String effectsJsonSuffix) {
        this.effectsJsonSuffix = effectsJsonSuffix;
    }

    /**
     * After parsing alone this returns null, since only setBgAudioOrder assigns the field.
     */
    public String getBgAudioOrder() {
        return bgAudioOrder;
    }

    public void setBgAudioOrder(String bgAudioOrder) {
        this.bgAudioOrder = bgAudioOrder;
    }

    public String getBgAudioPrefix() {
        return bgAudioPrefix;
    }

    public void setBgAudioPrefix(String bgAudioPrefix) {
        this.bgAudioPrefix = bgAudioPrefix;
    }

    public String getBgAudioSuffix() {
        return bgAudioSuffix;
    }

    public void setBgAudioSuffix(String bgAudioSuffix) {
        this.bgAudioSuffix = bgAudioSuffix;
    }

    public String getTextAudioPrefix() {
        return textAudioPrefix;
    }

    public void setTextAudioPrefix(String textAudioPrefix) {
        this.textAudioPrefix = textAudioPrefix;
    }

    public String getTextAudioSuffix() {
        return textAudioSuffix;
    }

    public void setTextAudioSuffix(String textAudioSuffix) {
        this.textAudioSuffix = textAudioSuffix;
    }

    public String getTextTimingJsonPrefix() {
        return textTimingJsonPrefix;
    }

    public void setTextTimingJsonPrefix(String textTimingJsonPrefix) {
        this.textTimingJsonPrefix = textTimingJsonPrefix;
    }

    public String getTextTimingJsonOrder() {
        return textTimingJsonOrder;
    }

    public void setTextTimingJsonOrder(String textTimingJsonOrder) {
        this.textTimingJsonOrder = textTimingJsonOrder;
    }

    public String getTextTimingJsonSuffix() {
        return textTimingJsonSuffix;
    }

    public void setTextTimingJsonSuffix(String textTimingJsonSuffix) {
        this.textTimingJsonSuffix = textTimingJsonSuffix;
    }

    /**
     * Returns the raw text of needsDefaultButtonsInPage0 or "" when absent; no boolean conversion
     * happens here, so callers decide how to read it.
     */
    public String getNeedsDefaultButtonsInPage0() {
        return needsDefaultButtonsInPage0;
    }

    public void setNeedsDefaultButtonsInPage0(String needsDefaultButtonsInPage0) {
        this.needsDefaultButtonsInPage0 = needsDefaultButtonsInPage0;
    }


}
