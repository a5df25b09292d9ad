/*
 * Loads TensorFlow Lite interpreters from model files packaged in the app's assets. The
 * constructor keeps an AssetManager from the application context in a field that both lookup
 * methods read. Each lookup lists the asset root, picks matching file names, memory-maps each
 * match through mapModelFile and wraps the buffer in an Interpreter with default options.
 */
package elrito.resguard.android.rgdetector.detector;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.tensorflow.lite.Interpreter;

public class TfLiteLoader {

    public AssetManager assetManager;

    public TfLiteLoader(Context context) {
        this.assetManager = loadAssets(context.getApplicationContext());
    }

    /**
     * Stores the manager in the field as well as returning it, so calling this again changes which
     * assets every later lookup reads.
     */
    public final AssetManager loadAssets(Context context) {
        assetManager = context.getAssets();
        return assetManager;
    }

    /**
     * Maps only the asset's byte range (start offset plus declared length) read-only; if opening
     * or mapping throws IOException the stack trace is printed and null is returned.
     */
    public final MappedByteBuffer mapModelFile(AssetManager assetManager, String filename) {
        // memory map the tflite model file so that the interpreter
        // doesn't have to copy into memory itself
        MappedByteBuffer model = null;
        try {
            AssetFileDescriptor fileDescriptor = assetManager.openFd(filename);
            FileChannel fileChannel = new FileInputStream(fileDescriptor.getFileDescriptor()).getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            model = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return model;
    }

    public ArrayList<Interpreter> getDemoModels() {
        ArrayList<Interpreter> models = new ArrayList<>();
        // If listing throws, this empty array stays and the method returns an empty list; null
        // comes back only when list itself returns null.
        String[] listAsset = new String[0];
        try {
            listAsset = assetManager.list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(listAsset != null){
            for (String fileName : listAsset) {
                // Substring match, so every root asset with "demo" anywhere in its name is loaded,
                // in listing order.
                if(fileName.contains("demo")) {
                    MappedByteBuffer model = mapModelFile(assetManager, fileName);
                    Interpreter interpreter = new Interpreter(model, new Interpreter.Options());
                    models.add(interpreter);
                }
            }
            return models;
        }
        return null;
    }

    public Interpreter getModelByName(String modelName) {
        String[] listAsset = new String[0];
        try {
            listAsset = assetManager.list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(listAsset != null){
            for (String fileName : listAsset) {
                // Only the exact name modelName plus ".tmp" matches; the first match is returned
                // and null means no such asset.
                if(fileName.equals(modelName + ".tmp")) {
                    MappedByteBuffer model = mapModelFile(assetManager, fileName);
                    Interpreter interpreter = new Interpreter(model, new Interpreter.Options());
                    return interpreter;
                }
            }
            return null;
        }
        return null;
    }

}
