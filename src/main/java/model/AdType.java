package model;

/**
 * The ad network that AdHelper uses.
 */
public enum AdType {
    ADMOB, UNITY
}
