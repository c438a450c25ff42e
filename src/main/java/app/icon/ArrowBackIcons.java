/*
 * Builds a filled back-arrow ImageVector on the first call and then serves the same object from a
 * static cache on later calls.
 */
package app.icon;

import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.VectorKt;

import java.util.List;

import se.sollenia.compose.ComposeValues;

public final class ArrowBackIcons {

    public static final ImageVector buildArrowBackIcon() {
        ImageVector arrowBackIcon = arrowBackIconCache;
        if (arrowBackIcon != null) {
            return arrowBackIcon;
        }
        ImageVector.Builder builder = ComposeValues.imageVectorBuilder("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f);
        List<PathNode> nodes = VectorKt.getEmptyPath();
        SolidColor brush = ComposeValues.solidColor(ComposeValues.black());
        PathBuilder path = new PathBuilder();
        // The outline runs from (20,11) left to (7.83,11), up to (13.42,5.41) and (12,4), to the
        // tip at (4,12), down to (12,20) and (13.41,18.59), back to (7.83,13), then right to
        // (20,13) and up 2 to (20,11).
        path.moveTo(20.0f, 11.0f);
        path.horizontalLineTo(7.83f);
        path.lineToRelative(5.59f, -5.59f);
        path.lineTo(12.0f, 4.0f);
        path.lineToRelative(-8.0f, 8.0f);
        path.lineToRelative(8.0f, 8.0f);
        path.lineToRelative(1.41f, -1.41f);
        path.lineTo(7.83f, 13.0f);
        path.horizontalLineTo(20.0f);
        path.verticalLineToRelative(-2.0f);
        path.close();
        ComposeValues.addPath(builder, path.getNodes(), brush);
        ImageVector buildArrowBackIcon = builder.build();
        // Storing the result makes every later call return this same object without rebuilding it.
        arrowBackIconCache = buildArrowBackIcon;
        return buildArrowBackIcon;
    }
        
    public static ImageVector arrowBackIconCache;
}
