package stub.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera QR-code scanner that MyApplication.openScan opens: no camera, the code's
 * text is typed in instead. OK returns it as RESULT_OK with the extra "code_content"; back
 * cancels.
 */
public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("code_content", content.getText().toString()));
            finish();
        });
        root.addView(content);
        root.addView(ok);
        setContentView(root);
    }
}
