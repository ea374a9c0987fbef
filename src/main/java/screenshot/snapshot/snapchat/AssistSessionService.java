/*
 * Hands every new assist session request a fresh ScreenshotSession bound to this service, leaving
 * the arguments bundle unused.
 */
package screenshot.snapshot.snapchat;

import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.service.voice.VoiceInteractionSessionService;

public class AssistSessionService extends VoiceInteractionSessionService {

    @Override
    public VoiceInteractionSession onNewSession(Bundle args) {
        return new ScreenshotSession(this);
    }
}
