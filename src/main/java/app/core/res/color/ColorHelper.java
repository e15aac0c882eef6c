package app.core.res.color;

/**
 * The colour picker's helper; PickColorView only creates it.
 */
public class ColorHelper {
}
