package wbon.live.socialfame.manager;

/** Hands the picker that a screen prepared on to TempActivity, which runs it. */
public class GlobalHolder {

    private static final GlobalHolder INSTANCE = new GlobalHolder();
    private PickerManager pickerManager;

    public static GlobalHolder getInstance() {
        return INSTANCE;
    }

    public PickerManager getPickerManager() {
        return pickerManager;
    }

    public void setPickerManager(PickerManager pickerManager) {
        this.pickerManager = pickerManager;
    }
}
