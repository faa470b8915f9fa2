/*
 * Single-method callback whose OnClick takes no arguments and returns nothing.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils;

public interface FancyGifDialogListener {

    public abstract void OnClick();

}
