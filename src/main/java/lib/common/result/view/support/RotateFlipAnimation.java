package lib.common.result.view.support;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D about its vertical (or, aroundX, horizontal) axis through the centre, from
 * one angle to another, moving it depthZ away (reverse: towards the end) as it turns.
 */
public class RotateFlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final boolean aroundX;
    private final float cameraZ;
    private Camera camera;

    public RotateFlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                               float depthZ, boolean reverse, boolean aroundX, float cameraZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.aroundX = aroundX;
        this.cameraZ = cameraZ;
    }

    /** Makes the camera, placed cameraZ inches from the view. */
    public void prepare() {
        camera = new Camera();
        camera.setLocation(0, 0, cameraZ);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (camera == null) {
            return;
        }
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
        if (aroundX) {
            camera.rotateX(degrees);
        } else {
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
