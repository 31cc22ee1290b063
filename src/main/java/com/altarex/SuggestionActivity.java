/*
 * Collects a title, a message and an optional picture, and posts them through
 * RetrofitClientFactory's sendSuggestion. Tapping the image opens a gallery chooser, and
 * onActivityResult stores the picked Uri in uri and previews it. submitSuggestion checks both text
 * fields. When uri is set, it decodes the picture, compresses it to JPEG and Base64-encodes it;
 * otherwise it sends an empty string. A non-cancellable progress dialog covers the request, and
 * the activity closes only when the server's response reports success.
 */
package com.altarex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import model.SuggestionResponse;

import networking.RetrofitClientFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private final int SELECT_PICTURE = 200;
    private final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQ_CODE = 222;
    private Toolbar toolbar;
    private AppCompatEditText etTitle, etSuggestion;
    private AppCompatButton submit;
    private AppCompatImageView imageView;
    private ProgressDialog progressDialog;

    /**
     * Keeps the last picked image for the whole life of the activity. A later pick replaces it,
     * and a cancelled pick leaves it unchanged.
     */
    Uri uri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        etTitle = findViewById(R.id.title);
        etSuggestion = findViewById(R.id.suggestion);
        submit = findViewById(R.id.send);
        imageView = findViewById(R.id.image);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        imageView.setOnClickListener(v -> {
            checkPermission();
        });

        // Any exception from submitSuggestion is printed and swallowed, so a failed submit does
        // not crash the screen.
        submit.setOnClickListener(v -> {
            try {
                submitSuggestion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(this);
        // With cancelling disabled the user cannot dismiss the dialog, so each path after show()
        // must call dismiss itself.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
    }


    private void pickImage() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser wraps the pick intent, and its result comes back to onActivityResult under
        // SELECT_PICTURE.
        startActivityForResult(Intent.createChooser(i, "Select Picture"), SELECT_PICTURE);
    }

    private void checkPermission() {
        // Opens the picker directly, without requesting any permission first.
        pickImage();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is required, so backing out of the chooser keeps any earlier image.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // Get the url of the image from data
                uri = data.getData();
                useImage(uri);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only WRITE_EXTERNAL_STORAGE_PERMISSION_REQ_CODE: a grant opens the picker and a
        // denial shows a toast. It reads only the first result.
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_REQ_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                Toast.makeText(SuggestionActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    void useImage(Uri uri) {
        try {
            // setImageURI decodes the picture on the main thread for the preview.
            imageView.setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitSuggestion() {
        // Trimming makes a whitespace-only entry count as empty, so it fails the check below.
        String title = etTitle.getText().toString().trim();
        String suggestion = etSuggestion.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            etTitle.setError("Please enter title");
            etTitle.requestFocus();
        } else if (TextUtils.isEmpty(suggestion)) {
            etSuggestion.setError("Please enter message");
            etSuggestion.requestFocus();
        } else {
            try {
                progressDialog.show();
                // With no picked image, the empty string is sent in place of image data.
                String encodedImage = "";
                if (uri != null) {
                    // Decoding a full-size image happens on the main thread; a stream that cannot
                    // be decoded gives a null bitmap and encodeImage then throws.
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    encodedImage = encodeImage(bitmap);
                }


                // The package name is passed as a literal first argument. enqueue returns at once,
                // and the dialog stays up until one of the callbacks below runs.
                RetrofitClientFactory.getInstance().sendSuggestion("com.altarex", title, suggestion, encodedImage).enqueue(new Callback<SuggestionResponse>() {
                    @Override
                    public void onResponse(Call<SuggestionResponse> call, Response<SuggestionResponse> response) {
                        progressDialog.dismiss();
                        // A non-2xx reply only dismisses the dialog and shows no message.
                        if (response.isSuccessful()) {
                            SuggestionResponse sr = response.body();
                            // The server's message is shown whether or not it reports success.
                            // Only success closes the screen, which keeps the typed text for a
                            // retry.
                            Toast.makeText(SuggestionActivity.this, sr.getMessage(), Toast.LENGTH_SHORT).show();
                            if (sr.isSuccess()) {
                                finish();
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<SuggestionResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // A network failure is only logged, so the user just sees the dialog
                        // disappear.
                        Log.d("Response", String.valueOf(t.getMessage()));
                    }
                });
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // The request was never enqueued on this path, so the dialog has to be dismissed
                // here.
                progressDialog.dismiss();
                Toast.makeText(SuggestionActivity.this, "Could not read the picture", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 60 on the 0 to 100 JPEG scale trades detail for a smaller upload. Base64.DEFAULT
        // wraps the output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return  encodedImage;
    }
}
