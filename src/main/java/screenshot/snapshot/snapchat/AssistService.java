package screenshot.snapshot.snapchat;

import android.service.voice.VoiceInteractionService;

/** The assist service that Android binds; its session service creates ScreenshotSession. */
public class AssistService extends VoiceInteractionService {
}
