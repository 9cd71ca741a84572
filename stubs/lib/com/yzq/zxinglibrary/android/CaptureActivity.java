// Stand-in for the yzq ZXing library's CaptureActivity (QR code scanner with the camera). There is
// no camera here, so the scan ends at once as cancelled; when the starting intent already carries
// "codedContent" (a test's scanned text), that text is answered as the scan result instead.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Scans a code and answers RESULT_OK with its text in "codedContent", or RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    private static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(CODED_CONTENT);
        if (content != null) {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, content));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
