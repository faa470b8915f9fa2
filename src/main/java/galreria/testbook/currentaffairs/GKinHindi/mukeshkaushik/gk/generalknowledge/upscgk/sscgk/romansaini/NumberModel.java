/*
 * Holds three integers, two numbers and a result, fixed when the object is built; there are only
 * getters, so the values can't change afterward.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

public class NumberModel {
    private int numberone;
    private int numbertwo;
    private int result;

    public NumberModel(int numberone, int numbertwo, int result) {
        this.numberone = numberone;
        this.numbertwo = numbertwo;
        this.result = result;
    }

    public int getNumberone() {
        return numberone;
    }

    public int getNumbertwo() {
        return numbertwo;
    }

    public int getResult() {
        return result;
    }
}
