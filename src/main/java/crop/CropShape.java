package crop;

/** The shape of the crop window on the crop screen. */
public enum CropShape {
    /**
     * The only shape, so no oval or free-form crop is offered.
     */
    RECTANGLE
}
