/*
 * Empty model with a no-argument constructor and no state.
 */
package app.elsator.model.misc;

public class PlaceholderModel {

    public PlaceholderModel() {
    }
}
