package base.platform.ui.anim;

/**
 * Gives the vertical offset at which the list draws its header background.
 */
public interface OffsetProvider {
    float getOffsetY();
}
