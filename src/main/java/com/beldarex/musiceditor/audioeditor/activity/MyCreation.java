/*
 * Lists the app's output folders in a three-column grid and opens one on tap. Through
 * EasyPermissions, methodRequiresStoragePermission loads mFolders once storage access is held. A
 * tapped folder opens FolderWiseFile for a result, and the returned delete count is taken off that
 * folder's file count.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.editor.AudioUtils;

import app.media.adapter.FolderAdapter;
import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import app.model.FolderItem;

import com.beldarex.musiceditor.audioeditor.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCreation extends AppCompatActivity implements SongClickListener, EasyPermissions.PermissionCallbacks {

    public ArrayList<FolderItem> mFolders;
    public RecyclerView mRecyclerViewFolderContains;
    public FolderAdapter mAdapter;
    /**
     * Consulted only in onPermissionsDenied; the request itself asks for
     * AudioUtils.STORAGE_PERMISSIONS.
     */
    public String[] storagePermissions={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        mFolders=new ArrayList<>();
        mRecyclerViewFolderContains=(RecyclerView)findViewById(R.id.creationview);
        mRecyclerViewFolderContains.setLayoutManager(new GridLayoutManager(this,3));
        // mFolders is passed to the adapter, and each later change to it is followed by
        // notifyDataSetChanged.
        mAdapter=new FolderAdapter(getApplicationContext(),mFolders,this);
        mRecyclerViewFolderContains.setAdapter(mAdapter);
        // The folders are listed once the permission is held, now or when it is granted.
        methodRequiresStoragePermission();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears when some permission is permanently denied, or when the
        // helper still reports one of storagePermissions as denied; otherwise nothing is shown.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            if (!PermissionHelper.newInstance(this).somePermissionDenied(storagePermissions)) {
                return;
            }
        }
        new AppSettingsDialog.Builder(this).build().show();
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
    }

    @Override
    public void onItemSelected(int position, boolean selected) {
    }

    @Override
    public void onItemClick(int position) {
        // The position goes along as "Pos" so that onActivityResult can find the folder the
        // returned count belongs to.
        Intent intent=new Intent(MyCreation.this,FolderWiseFile.class);
        intent.putExtra("FILE_PATH_NAME", mFolders.get(position).folderPath);
        intent.putExtra("Title", mFolders.get(position).title);
        intent.putExtra("Pos", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,AudioUtils.REQUEST_CODE_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted if data is present. Missing extras default to 0, so a
        // missing position adjusts the first folder; for example, a fileCount of 12 with "Delete
        // Total" 3 becomes 9.
        if (requestCode == AudioUtils.REQUEST_CODE_EDIT && data != null) {

            int deletedCount = data.getIntExtra("Delete Total", 0);
            int position = data.getIntExtra("Pos", 0);
            if (mFolders != null) {
                mFolders.get(position).fileCount = mFolders.get(position).fileCount - deletedCount;
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onItemLongClick(int position) {

    }

    public void backpress(View view) {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to the permission helper
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Each run that holds the permissions appends to mFolders without clearing it. Otherwise it
     * requests them with code 189, matching the annotation, so the grant leads back here.
     */
    @AfterPermissionGranted(189)
          private void methodRequiresStoragePermission() {
        if(EasyPermissions.hasPermissions(this,AudioUtils.STORAGE_PERMISSIONS))
        {
            AudioUtils.createDirectories();
            mFolders.addAll(AudioUtils.getFeatures(getApplicationContext()));
            mAdapter.notifyDataSetChanged();
        }
        else {
            EasyPermissions.requestPermissions(this,getString(R.string.storage_permission),189,AudioUtils.STORAGE_PERMISSIONS);
        }
    }
}
