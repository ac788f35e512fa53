// Replacement written for this project for xUtils 2's RequestParams: the form fields and files of a request.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike xUtils 2, this has no header, query-string or charset setters. Query pairs can only be
 * added to the live list that getQueryStringParams returns.
 */
public class RequestParams {
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<FilePart> fileParams = new ArrayList<FilePart>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, "application/octet-stream");
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new FilePart(name, file, mimeType));
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    List<FilePart> getFileParams() {
        return fileParams;
    }

    static final class FilePart {
        final String name;
        final File file;
        final String mimeType;

        FilePart(String name, File file, String mimeType) {
            this.name = name;
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
