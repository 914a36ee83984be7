/*
 * Carries one positioned object read by parseButtonPosition: image name, x, y, width and height as
 * strings defaulting to "", plus its button action. The page number is static, so it belongs to
 * the class and holds whichever page was parsed last.
 */
package com.info.storytime.readbook.storage;

public class ParseJsonEffectData {

    public BtnAction getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(BtnAction btnAction) {
        this.btnAction = btnAction;
    }

    public static String getPageNum() {
        return pageNum;
    }

    public static void setPageNum(String pageNum) {
        ParseJsonEffectData.pageNum = pageNum;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getxPosition() {
        return xPosition;
    }

    public void setxPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public String getyPosition() {
        return yPosition;
    }

    public void setyPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    public String getButtonHeight() {
        return buttonHeight;
    }

    public void setButtonHeight(String buttonHeight) {
        this.buttonHeight = buttonHeight;
    }

    public String getButtonWidth() {
        return buttonWidth;
    }

    public void setButtonWidth(String buttonWidth) {
        this.buttonWidth = buttonWidth;
    }

    /**
     * Null until a parse or setPageNum assigns it, unlike the instance fields that start as "".
     */
    public static String pageNum;
    String ImageName = "";
    String xPosition = "";
    String yPosition = "";
    String buttonHeight = "";
    String buttonWidth = "";

    public BtnAction btnAction;


}
