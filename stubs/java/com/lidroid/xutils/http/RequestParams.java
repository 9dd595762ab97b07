// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: query and body
// parameters. Body parameters go as a form, or as multipart when one of them is a file.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final List<String[]> queryParams = new ArrayList<>();
    private final List<Object[]> bodyParams = new ArrayList<>();
    private boolean hasFile;

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
        hasFile = true;
    }

    /** url with the query parameters appended. */
    public HttpUrl appendQuery(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (String[] param : queryParams) {
            builder.addQueryParameter(param[0], param[1]);
        }
        return builder.build();
    }

    /** The body for a POST, or null when there are no body parameters. */
    public RequestBody createBody() {
        if (bodyParams.isEmpty()) {
            return null;
        }
        if (hasFile) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] param : bodyParams) {
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    builder.addFormDataPart((String) param[0], file.getName(), RequestBody.create(OCTET_STREAM, file));
                } else {
                    builder.addFormDataPart((String) param[0], String.valueOf(param[1]));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Object[] param : bodyParams) {
            builder.add((String) param[0], String.valueOf(param[1]));
        }
        return builder.build();
    }
}
