package jp.velvitia.hamoooooon;

/**
 * Per-account App.net settings read through PreferenceReader from AppNetPreferences.
 * CheckInteractionInterval is the interaction check interval in minutes; 0 turns the check off.
 */
public enum InteractionSettings implements PreferenceItem {
    CheckInteractionInterval("CheckInteractionInterval", "0");

    private final String key;
    private final String defaultValue;

    InteractionSettings(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
