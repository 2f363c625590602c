/*
 * Opens the MyCreation screen from RemovePart on click. CLEAR_TOP brings back an existing
 * MyCreation and finishes the activities above it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class RemovePartOpenCreationClickListener implements View.OnClickListener {
    private final RemovePart removePart;

    public RemovePartOpenCreationClickListener(RemovePart removePart) {
        this.removePart = removePart;
    }

    @Override
    public void onClick(View v) {
        Intent myCreationIntent = new Intent(removePart, MyCreation.class);
        myCreationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        removePart.startActivity(myCreationIntent);
    }
}
