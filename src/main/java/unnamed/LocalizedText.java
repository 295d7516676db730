package unnamed;

/**
 * One language's texts of a store package's sale page (salePage.textMap): the title and the
 * title of the unlock button.
 */
public class LocalizedText {
    public String title;
    public String buttonTitle;
}
