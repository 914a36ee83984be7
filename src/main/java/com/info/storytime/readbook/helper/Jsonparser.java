/*
 * Turns one JSON text, stored by the constructor, into the reader's storage objects: a story's
 * controller settings, one page's positioned objects with button descriptions, or a page's text
 * groups with per-word layout and timing. Each parse method builds its own JSONObject from
 * totalJsonContain, so the methods can run in any order or repeatedly. Missing plain keys become
 * "" or fixed placeholders, while a missing nested object throws inside the try block, ending the
 * parse with whatever list was built so far. Page number, audio name and file type go into static
 * fields, so the latest parse overwrites them for everyone.
 */
package com.info.storytime.readbook.helper;

import android.content.Context;

import com.info.storytime.readbook.storage.BtnAction;
import com.info.storytime.readbook.storage.BtnInfo;
import com.info.storytime.readbook.storage.IphoneHd;
import com.info.storytime.readbook.storage.JsonVariablesStorage;
import com.info.storytime.readbook.storage.NextBtnPosition;
import com.info.storytime.readbook.storage.NextBtnTransition;
import com.info.storytime.readbook.storage.ParseJsonEffectData;
import com.info.storytime.readbook.storage.ParseStoryJsonData;
import com.info.storytime.readbook.storage.PreveiousBtnPosition;
import com.info.storytime.readbook.storage.PreviousBtnTransition;
import com.info.storytime.readbook.storage.StoryControllerVariableStorage;
import com.info.storytime.readbook.storage.StoryWords;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jsonparser {

    ArrayList<JsonVariablesStorage> arraylistJosonStorage;
    /**
     * Raw JSON every parse method reads; being public, it can be reassigned between calls to parse
     * another document with the same instance.
     */
    public String totalJsonContain = "";
    public String totalStories = "";
    Context context;

    /**
     * Leaves totalJsonContain as "", which cannot be read as a JSON object, so every parse method
     * returns an empty list unless the field is assigned first.
     */
    public Jsonparser() {

    }

    /**
     * The text is only stored here and checked when a parse method runs, so malformed JSON shows
     * up as an empty result, not a constructor error.
     */
    public Jsonparser(String json, Context c) {

        this.totalJsonContain = json;
        arraylistJosonStorage = new ArrayList<JsonVariablesStorage>();
        context = c;

    }

    /**
     * Returns a list of at most one entry, because the controller is added only after every step
     * succeeds; any JSONException, such as a missing nextBtnTransition or a position array with
     * fewer than two entries, gives an empty list and a printed stack trace, so check for
     * emptiness before taking element 0.
     */
    public ArrayList<StoryControllerVariableStorage> parseStroryControllerJson() {
        ArrayList<StoryControllerVariableStorage> arraylist = new ArrayList<StoryControllerVariableStorage>();
        StoryControllerVariableStorage stController = new StoryControllerVariableStorage();

        try {

            JSONObject jsObj = new JSONObject(totalJsonContain);
            stController.setStoryID(jsObj.has("storyID") ? jsObj.getString("storyID") : "");
            stController.setStoryName(jsObj.has("storyName") ? jsObj.getString("storyName") : "");
            stController.setPageCount(jsObj.has("pageCount") ? jsObj.getString("pageCount") : "");

            stController.setBgImagePrefix(jsObj.has("bgImagePrefix") ? jsObj.getString("bgImagePrefix") : "");
            stController.setBgImageSuffix(jsObj.has("bgImageSuffix") ? jsObj.getString("bgImageSuffix") : "");
            stController.setBgImageOrder(jsObj.has("bgImageOrder") ? jsObj.getString("bgImageOrder") : "");

            stController.setEffectsJsonPrefix(jsObj.has("effectsJsonPrefix") ? jsObj.getString("effectsJsonPrefix") : "");
            stController.setEffectsJsonOrder(jsObj.has("effectsJsonOrder") ? jsObj.getString("effectsJsonOrder") : "");
            stController.setEffectsJsonSuffix(jsObj.has("effectsJsonSuffix") ? jsObj.getString("effectsJsonSuffix") : "");

            stController.setBgAudioPrefix(jsObj.has("bgAudioPrefix") ? jsObj.getString("bgAudioPrefix") : "");
            stController.setBgAudioSuffix(jsObj.has("bgAudioSuffix") ? jsObj.getString("bgAudioSuffix") : "");

            stController.setTextAudioPrefix(jsObj.has("textAudioPrefix") ? jsObj.getString("textAudioPrefix") : "");
            stController.setTextAudioSuffix(jsObj.has("textAudioSuffix") ? jsObj.getString("textAudioSuffix") : "");

            stController.setTextTimingJsonPrefix(jsObj.has("textTimingJsonPrefix") ? jsObj.getString("textTimingJsonPrefix") : "");
            stController.setTextTimingJsonOrder(jsObj.has("textTimingJsonOrder") ? jsObj.getString("textTimingJsonOrder") : "");
            stController.setTextTimingJsonSuffix(jsObj.has("textTimingJsonSuffix") ? jsObj.getString("textTimingJsonSuffix") : "");

            stController.setNeedsDefaultButtonsInPage0(jsObj.has("needsDefaultButtonsInPage0") ? jsObj.getString("needsDefaultButtonsInPage0") : "");


            // Unlike the plain settings above, these four nested objects are required:
            // getJSONObject throws when a key is absent, aborting the whole parse.
            JSONObject nextBbtnJsonObj = jsObj.getJSONObject("nextBtnTransition");
            stController.nextBtnTrns = new NextBtnTransition();
            stController.nextBtnTrns.setName(nextBbtnJsonObj.has("name") ? nextBbtnJsonObj.getString("name") : "");
            stController.nextBtnTrns.setDuration(nextBbtnJsonObj.has("duration") ? nextBbtnJsonObj.getString("duration") : "");


            JSONObject prevBtnJsonObj = jsObj.getJSONObject("prevBtnTransition");
            stController.prevBtnTrns = new PreviousBtnTransition();
            stController.prevBtnTrns.setName(prevBtnJsonObj.has("name") ? prevBtnJsonObj.getString("name") : "");
            stController.prevBtnTrns.setDuration(prevBtnJsonObj.has("duration") ? prevBtnJsonObj.getString("duration") : "");

            JSONObject prevBtnPosJsonObj = jsObj.getJSONObject("prevBtnPosition");
            // The "iPad" value is read as text and re-parsed as an array, and its first two
            // entries fill the iPhone holder, e.g. [120, 40] gives "120" and "40"; a missing key
            // gives "[]", so getString(0) then throws.
            JSONArray iPhonePArr = new JSONArray(prevBtnPosJsonObj.has("iPad") ? prevBtnPosJsonObj.getString("iPad") : "[]");


            stController.prevBtnPos = new PreveiousBtnPosition();
            stController.prevBtnPos.iPhone = new IphoneHd();
            stController.prevBtnPos.iPhone.setFirstPos(iPhonePArr.getString(0));
            stController.prevBtnPos.iPhone.setSecondPos(iPhonePArr.getString(1));

            JSONObject nextBtnPosJsonObj = jsObj.getJSONObject("nextBtnPosition");
            JSONArray iPhoneNArr = new JSONArray(nextBtnPosJsonObj.has("iPad") ? nextBtnPosJsonObj.getString("iPad") : "[]");


            stController.nextBtnPos = new NextBtnPosition();
            stController.nextBtnPos.iPhone = new IphoneHd();
            stController.nextBtnPos.iPhone.setFirstPos(iPhoneNArr.getString(0));
            stController.nextBtnPos.iPhone.setSecondPos(iPhoneNArr.getString(1));


            arraylist.add(stController);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arraylist;
    }


    /**
     * Builds one ParseJsonEffectData per "objects" entry, in array order. On a JSONException the
     * loop stops and the entries built so far are returned, so a bad object at index 2 still
     * leaves entries 0 and 1.
     */
    public ArrayList<ParseJsonEffectData> parseButtonPosition() {
        ArrayList<ParseJsonEffectData> arrListButtonPosition = new ArrayList<ParseJsonEffectData>();


        try {

            JSONObject jsObj = new JSONObject(totalJsonContain);
            // Static, so this page number is shared by every ParseJsonEffectData and replaced on
            // each call.
            ParseJsonEffectData.pageNum = jsObj.has("pageNum") ? jsObj.getString("pageNum") : "";

            // Without "objects" the "" text is not a valid array and throws, giving an empty list.
            JSONArray firstNodeArrObj = new JSONArray(jsObj.has("objects") ? jsObj.getString("objects") : "");

            for (int i = 0; i < firstNodeArrObj.length(); i++) {

                JSONObject newJsObj = firstNodeArrObj.getJSONObject(i);


                // Each object needs "properties"; without it the loop ends at this entry.
                JSONObject propertiesObj = newJsObj.getJSONObject("properties");
                ParseJsonEffectData effectData = new ParseJsonEffectData();
                effectData.setImageName(propertiesObj.has("imageName") ? propertiesObj.getString("imageName") : "");
                effectData.setxPosition(propertiesObj.has("x") ? propertiesObj.getString("x") : "");
                effectData.setyPosition(propertiesObj.has("y") ? propertiesObj.getString("y") : "");
                effectData.setButtonWidth(propertiesObj.has("width") ? propertiesObj.getString("width") : "");
                effectData.setButtonHeight(propertiesObj.has("height") ? propertiesObj.getString("height") : "");


                // Every entry gets a non-null btnAction.btnInfo. Only the first action is
                // examined: its btnDesc is used ("" if absent), and "NA" covers a missing actions
                // key, an empty array or null first action, and a first action without btnInfo.
                if (newJsObj.has("actions")) {
                    JSONArray actionArray = newJsObj.getJSONArray("actions");
                    if (!actionArray.isNull(0)) {
                        JSONObject actionObj = actionArray.getJSONObject(0);
                        if (actionObj.has("btnInfo")) {
                            JSONObject btnInfoobj = actionObj.getJSONObject("btnInfo");

                            effectData.btnAction = new BtnAction();
                            effectData.btnAction.btnInfo = new BtnInfo();
                            effectData.btnAction.btnInfo.setDesc(btnInfoobj.has("btnDesc") ? btnInfoobj.getString("btnDesc") : "");

                        } else {
                            effectData.btnAction = new BtnAction();
                            effectData.btnAction.btnInfo = new BtnInfo();
                            effectData.btnAction.btnInfo.setDesc("NA");

                        }

                    } else {
                        effectData.btnAction = new BtnAction();
                        effectData.btnAction.btnInfo = new BtnInfo();
                        effectData.btnAction.btnInfo.setDesc("NA");

                    }


                } else {
                    effectData.btnAction = new BtnAction();
                    effectData.btnAction.btnInfo = new BtnInfo();
                    effectData.btnAction.btnInfo.setDesc("NA");
                }

                arrListButtonPosition.add(effectData);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrListButtonPosition;
    }


    /**
     * Produces one ParseStoryJsonData per "groups" entry, each with font and colour settings and
     * its StoryWords in JSON order. Any Exception is swallowed without logging; groups finished
     * before the failure are kept, and the failing group is dropped since it is added only after
     * its words are set.
     */
    public ArrayList<ParseStoryJsonData> parseStoryData() {
        ArrayList<ParseStoryJsonData> arrListStoryData = new ArrayList<ParseStoryJsonData>();
        try {

            JSONObject jsObj = new JSONObject(totalJsonContain);


            // Without "groups" this throws before the static audio name and file type are written,
            // so they keep values from an earlier call.
            JSONArray ja = new JSONArray(jsObj.has("groups") ? jsObj.getString("groups") : "");

            ParseStoryJsonData.audioName = jsObj.has("audio") ? jsObj.getString("audio") : "";
            ParseStoryJsonData.fileType = jsObj.has("fileType") ? jsObj.getString("fileType") : "";

            ParseStoryJsonData objStoryJSONData[] = new ParseStoryJsonData[ja.length()];

            for (int i = 0; i < ja.length(); i++) {
                objStoryJSONData[i] = new ParseStoryJsonData();

                JSONObject newJsObj = ja.getJSONObject(i);
                // Missing colours get the placeholders "aaa" and "a" rather than "".
                objStoryJSONData[i].setColor(newJsObj.has("color") ? newJsObj.getString("color") : "aaa");
                objStoryJSONData[i].setHeilightColor(newJsObj.has("highlightcolor") ? newJsObj.getString("highlightcolor") : "a");


                // labelTTF is required; its absence ends parsing at this group.
                JSONObject sizeObj = newJsObj.getJSONObject("labelTTF");

                objStoryJSONData[i].setFontSize(sizeObj.has("fontSize") ? sizeObj.getString("fontSize") : "");
                objStoryJSONData[i].setFontName(sizeObj.has("fontName") ? sizeObj.getString("fontName") : "");
                objStoryJSONData[i].setFontFileName(sizeObj.has("fontFileName") ? sizeObj.getString("fontFileName") : "");


                // A group without "words" gets a zero-length StoryWords array, not null.
                JSONArray newJsonArr = new JSONArray(newJsObj.has("words") ? newJsObj.getString("words") : "[]");
                StoryWords stWords[] = new StoryWords[newJsonArr.length()];

                for (int j = 0; j < newJsonArr.length(); j++) {
                    JSONObject newWordJsObj = newJsonArr.getJSONObject(j);

                    stWords[j] = new StoryWords();

                    // Coordinates, size, angle and begin/end times are kept as text, "" when
                    // missing, with no numeric checks.
                    stWords[j].setxAxis(newWordJsObj.has("x") ? newWordJsObj.getString("x") : "");

                    stWords[j].setyAxis(newWordJsObj.has("y") ? newWordJsObj.getString("y") : "");
                    stWords[j].setWidth(newWordJsObj.has("width") ? newWordJsObj.getString("width") : "");
                    stWords[j].setHeight(newWordJsObj.has("height") ? newWordJsObj.getString("height") : "");


                    stWords[j].setBegin(newWordJsObj.has("begin") ? newWordJsObj.getString("begin") : "");
                    stWords[j].setText(newWordJsObj.has("text") ? newWordJsObj.getString("text") : "");
                    stWords[j].setAngle(newWordJsObj.has("angle") ? newWordJsObj.getString("angle") : "");
                    stWords[j].setEnd(newWordJsObj.has("end") ? newWordJsObj.getString("end") : "");

                }

                objStoryJSONData[i].setStWords(stWords);


                arrListStoryData.add(objStoryJSONData[i]);
            }


        } catch (Exception e) {
        }
        return arrListStoryData;
    }

}
