package wbon.live.socialfame.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.MiNwIaFe;

public class UeFlwrIo extends AppCompatActivity {
    CardView contentCard;
    String userId;
    MiNwIaFe postController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_pf_un_io);
        postController = new MiNwIaFe(this);
        Intent intent = getIntent();
        userId = intent.getStringExtra("id");
        contentCard = findViewById(R.id.fhUnIoCv);
        // The "id" extra goes to itSwUeFr as is. It is null when the extra is absent.
        postController.itSwUeFr(userId);
        showContentView(postController.fhVwIoFr());
    }

    void showContentView(View view) {
        contentCard.setVisibility(View.VISIBLE);
        if (view.getParent() == null) {
            contentCard.addView(view);
        }
    }
}
