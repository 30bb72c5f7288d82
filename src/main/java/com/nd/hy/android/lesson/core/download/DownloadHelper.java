package com.nd.hy.android.lesson.core.download;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.model.resource.PlatformResource;
import com.nd.hy.android.lesson.data.client.LessonClient;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The course downloads: the download task of a document and the settings they follow.
 */
public class DownloadHelper {

    private static final String COMPONENT_ID = "com.nd.sdp.component.elearning-businesscourse";

    /**
     * How a document of no special type is downloaded: "image" (as page pictures) or as a PDF, after
     * the course component's setting doc_type.
     */
    public static String getDocType() {
        IConfigBean config = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(COMPONENT_ID);
        // With no component config, or no doc_type entry, documents come down as PDF.
        return config == null ? "pdf" : config.getProperty("doc_type", "pdf");
    }

    public static ObjectMapper getMapperInstance() {
        return LessonClient.getMapper();
    }

    /**
     * The task that downloads each file of the document into the app's files ("lesson_download/" and
     * the resource's id); its repository carries the document under "repoExtraDataDocument".
     */
    public static DownloadTask createDocumentTask(Context context, PlatformResource resource) {
        // getDocument is null for a resource that is not a document, so call this only for
        // documents.
        DocumentResource document = resource.getDocument();
        DownloadTask task = new DownloadTask();
        try {
            // The whole document is stored as JSON text, so the task alone carries what is needed
            // to rebuild it.
            task.getRepositories().add(new ResourceRepository(new JSONObject()
                    .put("repoExtraDataDocument", getMapperInstance().writeValueAsString(document)).toString()));
        } catch (JSONException | JsonProcessingException e) {
            // If serialising fails, no partial task is returned.
            throw new IllegalStateException(e);
        }
        // There is one folder per resource id, so two documents with the same file names never
        // overwrite each other.
        File folder = new File(context.getFilesDir(), "lesson_download/" + resource.getUuid());
        // Each file name becomes one download, so items with 3 and 2 names give 5. file_items and
        // file_names must both be present.
        for (DocumentFileItem item : document.getFileItems()) {
            for (String name : item.getFileNames()) {
                // Only the first host is used, so hosts must hold at least one entry or get(0)
                // throws.
                task.getResources().add(new DownloadResource(
                        document.getHosts().get(0) + "/" + item.getFilePath() + "/" + name,
                        new File(folder, name).getPath(), "document"));
            }
        }
        return task;
    }
}
