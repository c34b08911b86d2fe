/*
 * Sends a local file path and a description to upload_file_to_cloud, with no local work on either
 * result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class UploadFileToCloudRequest extends BaseRequest {
    private String filePath;
    private String fileDesc;

    public UploadFileToCloudRequest(Context context, String filePath,String fileDesc) {
        super(context);
        this.filePath = filePath;
        this.fileDesc =fileDesc;
    }

    @Override
    public Map getParams() {

        extras.put("filePath", filePath);
        // This key is file_desc with an underscore, unlike the camel-case keys elsewhere; renaming
        // it changes what the reader of extras must look up.
        extras.put("file_desc", fileDesc);
        return extras;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "upload_file_to_cloud";
    }
}
