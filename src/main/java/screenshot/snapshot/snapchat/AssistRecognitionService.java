package screenshot.snapshot.snapchat;

import android.content.Intent;
import android.speech.RecognitionService;

/** Android accepts an assist service only with a recognition service; this one recognizes nothing. */
public class AssistRecognitionService extends RecognitionService {

    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
    }

    @Override
    protected void onCancel(Callback listener) {
    }

    @Override
    protected void onStopListening(Callback listener) {
    }
}
