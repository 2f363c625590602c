package com.beldarex.musiceditor.audioeditor.activity;

import a.b.i.a.D;
import a.b.i.a.m;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.editor.AudioUtils;

import common.editor.audio.app.adapters.FolderAdapter;
import common.editor.audio.app.interfaces.FolderClickListener;
import common.editor.audio.app.models.FolderItem;

import com.beldarex.musiceditor.audioeditor.R;

import g.a.a.a.e_2;
import g.a.a.d_2;

import java.util.ArrayList;
import java.util.List;

public class MyCreation extends m implements FolderClickListener, d_2 {

    public ArrayList<FolderItem> mListFolderSongs;
    public RecyclerView mRecyclerViewFolderContains;
    public FolderAdapter mAdapter;
    public String[] storagePermissions={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        mListFolderSongs=new ArrayList<>();
        mRecyclerViewFolderContains=(RecyclerView)findViewById(R.id.creationview);
        // The folder list is loaded right after the permission request without waiting for the
        // result, so on first launch it may be read before permission is granted.
        methodRequiresStoragePermission();
        mListFolderSongs= AudioUtils.getFeatures(getApplicationContext());
        mRecyclerViewFolderContains.setLayoutManager(new GridLayoutManager(this,3));
        mAdapter=new FolderAdapter(getApplicationContext(),mListFolderSongs,this);
        mRecyclerViewFolderContains.setAdapter(mAdapter);

    }

    /**
     * Called with permissions the user denied. Returns early when any needed one is still denied
     * and the user has not turned it off for good; otherwise a dialog is built and shown,
     * presumably pointing to settings.
     */
    @Override
    public void a(int position, List<String> list) {
        if (!D.a(this,list)){
            if (!e_2.a(this).a(storagePermissions)) {
                return;
            }
        }
        new g.a.a.c_2.a_2(this).a().a();
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
    }

    @Override
    public void onItemSelected(int position, boolean selected) {
    }

    @Override
    public void onItemClick(int position) {
        Intent intent=new Intent(MyCreation.this,FolderWiseFile.class);
        intent.putExtra("FILE_PATH_NAME", mListFolderSongs.get(position).folderPath);
        intent.putExtra("Title", mListFolderSongs.get(position).folderName);
        intent.putExtra("Pos", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,AudioUtils.REQUEST_CODE_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the deletion count returned by the folder screen to the folder at the given
        // position, then refreshes the grid. An absent count subtracts 0, and an absent position
        // defaults to 0.
        if (requestCode == AudioUtils.REQUEST_CODE_EDIT && data != null) {

            int returnValueCount = data.getIntExtra("Delete Total", 0);
            int position = data.getIntExtra("Pos", 0);
            if (mListFolderSongs != null) {
                mListFolderSongs.get(position).numberOfSongs = mListFolderSongs.get(position).numberOfSongs - returnValueCount;
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void b(int position, List<String> list) {

    }

    @Override
    public void onItemLongClick(int position) {

    }

    public void backpress(View view) {
        super.onBackPressed();
    }

    /**
     * Results go to the permission helper so that callbacks and the annotated method fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to the permission helper
        D.a(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 189 links this method to the permission result, so it runs again once the storage
     * permissions are granted and can create the app's folders.
     */
    @g.a.a.a_2(189)
          private void methodRequiresStoragePermission() {
        if(D.a(this,AudioUtils.STORAGE_PERMISSIONS))
        {
            AudioUtils.createDirectories();
        }
        else {
            D.a(this,getString(R.string.storage_permission),189,AudioUtils.STORAGE_PERMISSIONS);
        }
    }
}
