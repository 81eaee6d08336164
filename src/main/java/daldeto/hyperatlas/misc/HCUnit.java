package daldeto.hyperatlas.misc;

/**
 * A unit of the map, as a dialog holds the one it works on.
 */
public class HCUnit {
}
