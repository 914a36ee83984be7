/*
 * Checks Jsonparser on the shipped asset files and on small inline documents. The tests pin down
 * its defaults: missing text keys read as "", numbers come back as their text, and a missing
 * required part drops a whole record or ends a list early. Several results live in static fields,
 * so each test reads them straight after the parse that set them.
 */
package com.info.storytime.readbook.helper;

import com.info.storytime.readbook.storage.ParseJsonEffectData;
import com.info.storytime.readbook.storage.ParseStoryJsonData;
import com.info.storytime.readbook.storage.StoryControllerVariableStorage;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonparserTest {

    private static Jsonparser parser(String json) {
        // Single quotes become double so inline JSON needs no escapes; for that reason no test
        // value may contain a quote. The second argument is left null.
        return new Jsonparser(json.replace('\'', '"'), null);
    }

    private static Jsonparser asset(String path) throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        return new Jsonparser(new String(Files.readAllBytes(Paths.get("src/main/assets", path)), StandardCharsets.UTF_8), null);
    }

    @Test
    public void readsTheShippedStoryFiles() throws Exception {
        // The controller file yields a single record, read at index 0.
        StoryControllerVariableStorage story = asset("Playbook/StoryController.json").parseStroryControllerJson().get(0);
        assertEquals("00,01,02,03", story.getBgImageOrder());
        assertEquals("text-timing", story.getTextTimingJsonPrefix());
        assertEquals("slideLeft", story.getNextBtnTrns().getName());
        assertEquals("slideRight", story.getPrevBtnTrns().getName());

        List<ParseJsonEffectData> buttons = asset("Playbook/effects-00.json").parseButtonPosition();
        assertEquals("Btn-ReadItMyself-1.png", buttons.get(0).getImageName());
        // Positions come back as text, not numbers.
        assertEquals("737", buttons.get(1).getxPosition());

        List<ParseStoryJsonData> page = asset("Audio/iPad/text-timing01.json").parseStoryData();
        // This page's timing file holds two paragraphs.
        assertEquals(2, page.size());
        assertEquals("DejaVuSerif-Bold", page.get(0).getFontName());
        assertEquals("Three", page.get(0).getStWords()[0].getText());
        assertEquals("0.95", page.get(0).getStWords()[0].getEnd());
    }

    /**
     * The previous button's array has three entries so the third can be seen dropped.
     */
    private static final String POSITIONS = "'prevBtnPosition': {'iPad': [1, 2, 3]}, 'nextBtnPosition': {'iPad': [4, 5]}";
    private static final String TRANSITIONS = "'prevBtnTransition': {'name': 'back'}, 'nextBtnTransition': {'duration': 2}";

    @Test
    public void controllerKeysDefaultToEmptyTextAndPositionsKeepTheirFirstTwoEntries() {
        StoryControllerVariableStorage story = parser("{'pageCount': 12, " + TRANSITIONS + ", " + POSITIONS + "}")
                .parseStroryControllerJson().get(0);
        // pageCount 12 comes back as "12". A missing storyName or bgImageOrder reads "", but a
        // missing bgAudioOrder stays null.
        assertEquals("12", story.getPageCount());
        assertEquals("", story.getStoryName());
        assertEquals("", story.getBgImageOrder());
        assertNull(story.getBgAudioOrder());
        assertEquals("back", story.getPrevBtnTrns().getName());
        assertEquals("", story.getPrevBtnTrns().getDuration());
        assertEquals("", story.getNextBtnTrns().getName());
        assertEquals("2", story.getNextBtnTrns().getDuration());
        // The "iPad" array fills the field named iPhone, and [1, 2, 3] keeps only 1 and 2.
        assertEquals("1", story.getPrevBtnPos().iPhone.getFirstPos());
        assertEquals("2", story.getPrevBtnPos().iPhone.getSecondPos());
        assertEquals("5", story.getNextBtnPos().iPhone.getSecondPos());
    }

    @Test
    public void controllerMissingARequiredPartIsDroppedWhole() {
        // Without both transitions, nothing is returned.
        assertTrue(parser("{" + POSITIONS + "}").parseStroryControllerJson().isEmpty());
        // Without nextBtnPosition, the record is dropped.
        assertTrue(parser("{" + TRANSITIONS + ", 'prevBtnPosition': {'iPad': [1, 2]}}").parseStroryControllerJson().isEmpty());
        // A one-entry array is not enough, since both a first and a second entry are required.
        assertTrue(parser("{" + TRANSITIONS + ", 'prevBtnPosition': {'iPad': [1]}, 'nextBtnPosition': {'iPad': [4, 5]}}")
                .parseStroryControllerJson().isEmpty());
        // An empty position object drops the record too.
        assertTrue(parser("{" + TRANSITIONS + ", 'prevBtnPosition': {}, 'nextBtnPosition': {'iPad': [4, 5]}}")
                .parseStroryControllerJson().isEmpty());
        // A parser built with no text yields an empty list rather than throwing.
        assertTrue(new Jsonparser().parseStroryControllerJson().isEmpty());
    }

    @Test
    public void buttonDescriptionsDefaultAndAnElementWithoutPropertiesEndsTheList() {
        // Of seven objects, the sixth lacks properties, so reading stops there and lost.png is
        // never reached.
        List<ParseJsonEffectData> buttons = parser("{'pageNum': 3, 'objects': ["
                + "{'properties': {'imageName': 'a.png', 'x': 10}, 'actions': [{'btnInfo': {'btnDesc': 'read'}}]},"
                + "{'properties': {}, 'actions': [{'btnInfo': {}}]},"
                + "{'properties': {}, 'actions': [{'other': 1}]},"
                + "{'properties': {}, 'actions': []},"
                + "{'properties': {}},"
                + "{'actions': []},"
                + "{'properties': {'imageName': 'lost.png'}}]}").parseButtonPosition();
        // pageNum is static, and it is set even when no buttons follow.
        assertEquals("3", ParseJsonEffectData.pageNum);
        assertEquals(5, buttons.size());
        assertEquals("a.png", buttons.get(0).getImageName());
        assertEquals("10", buttons.get(0).getxPosition());
        // A missing y reads "".
        assertEquals("", buttons.get(0).getyPosition());
        // A present btnDesc gives its text and a btnInfo without one gives "". No btnInfo, an
        // empty actions array or no actions at all all give "NA".
        String[] descs = {"read", "", "NA", "NA", "NA"};
        for (int i = 0; i < descs.length; i++) {
            assertEquals(descs[i], buttons.get(i).getBtnAction().btnInfo.getDesc());
        }

        assertTrue(parser("{'pageNum': 7}").parseButtonPosition().isEmpty());
        assertEquals("7", ParseJsonEffectData.pageNum);
    }

    @Test
    public void paragraphsTakeDefaultColoursAndAGroupWithoutLabelEndsTheList() {
        // The third group has no labelTTF, so it ends the list and the fourth is never read.
        List<ParseStoryJsonData> groups = parser("{'audio': '5', 'fileType': 'mp3', 'groups': ["
                + "{'labelTTF': {'fontName': 'F'}},"
                + "{'color': '1,2,3', 'labelTTF': {}, 'words': [{'x': 4, 'begin': 0.5, 'text': 'Hi'}]},"
                + "{'color': '9,9,9'},"
                + "{'labelTTF': {}}]}").parseStoryData();
        assertEquals("5", ParseStoryJsonData.audioName);
        assertEquals(2, groups.size());
        // Missing colours default to "aaa" and "a", and a missing fontSize to "".
        assertEquals("aaa", groups.get(0).getColor());
        assertEquals("a", groups.get(0).getHeilightColor());
        assertEquals("", groups.get(0).getFontSize());
        // A group without words gets an empty array, not null.
        assertEquals(0, groups.get(0).getStWords().length);
        assertEquals("1,2,3", groups.get(1).getColor());
        assertEquals("4", groups.get(1).getStWords()[0].getxAxis());
        assertEquals("0.5", groups.get(1).getStWords()[0].getBegin());
        // An end missing from a word reads "".
        assertEquals("", groups.get(1).getStWords()[0].getEnd());

        // Without "groups" nothing is read, and the shared audio name stays as it was.
        assertTrue(parser("{'audio': '6'}").parseStoryData().isEmpty());
        assertEquals("5", ParseStoryJsonData.audioName);
    }
}
