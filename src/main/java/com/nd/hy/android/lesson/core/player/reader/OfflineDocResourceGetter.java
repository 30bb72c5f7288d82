/*
 * Turns a finished or partial download task for a course document into something a reader can
 * show, and reports the outcome through an OnDocLoadingListener. load parses the document metadata
 * stored in the task's first repository and picks a FileType from it. HTML5 and SVG content goes
 * to WebViewActivity after the container is finished. For PDF and image types it builds a Document
 * of pages and passes it to the listener. The PDF and image builders serve as fallbacks for each
 * other when the first attempt yields null, and the saved location from the ResourceProvider
 * becomes the starting page.
 */
package com.nd.hy.android.lesson.core.player.reader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.player.FileCryptHelper;
import com.nd.hy.android.lesson.core.player.ICoursePlayerContainer;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.reader.html5.WebDocument;
import com.nd.hy.android.lesson.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载本地资源
 */
public class OfflineDocResourceGetter {

    private ResourceProvider mResourceProvider;
    private ICoursePlayerContainer mContainer;
    private String mUserId;
    /**
     * Set by each load call from the parsed metadata and read only by that call's switch.
     */
    private FileType mFileType;

    /**
     * Each constant carries a lower-case type string; in this class only IMAGEGROUP's value is
     * read, when matching file item types in createImageDocument.
     */
    public enum FileType {
        PDF("pdf"), IMAGE("image"), IMAGEGROUP("imagegroup"), HTML5("html5"), SVG("svg");

        String mValue;

        FileType(String value) {
            this.mValue = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * The container supplies the hosting activity and is finished before a web document opens; the
     * provider supplies the platform resource id, title and saved reading location.
     */
    public OfflineDocResourceGetter(String userId, ResourceProvider resourceProvider, ICoursePlayerContainer container) {
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContainer = container;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs a task with at least one repository. For HTML5 and SVG no callback fires when the
     * container has no activity. For PDF and image types exactly one of onDocLoadingComplete or
     * onDocLoadingFailed is called.
     */
    public void load(OnDocLoadingListener onDocLoadingListener, DownloadTask task) {
        Document document;
        DocumentResource documentResource = genDocumentResource(task);
        mFileType = getFileType(documentResource);
        // A negative location means no saved position, so setCurPage is skipped in the branches
        // below.
        long curPage = mResourceProvider.getLocation();
        WebDocument webDocument = null;
        switch (mFileType){
            case HTML5:
                if(mContainer.getActivity() != null) {
                    webDocument = new WebDocument();
                    webDocument.setTitle(documentResource.getTitle());
                    webDocument.setType(FileType.HTML5);

                    // A finished download opens the local path offline, where WebViewActivity
                    // decompresses it and shows index.html. Otherwise the page loads online from
                    // the first host plus threescreen/index.html.
                    if (task.isCompleted()) {
                        List<DownloadResource> list = task.getResources();
                        String toDecompress = ((DownloadResource) list.get(0)).getLocalPath();
                        webDocument.setDocUri(toDecompress);
                        // Progress is reported as 100 right before the web activity starts, so the
                        // listener treats loading as done although the content shows elsewhere.
                        mContainer.finish();
                        onDocLoadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), webDocument);
                    } else {
                        webDocument.setDocUri(documentResource.getHosts().get(0) + File.separator + "threescreen/index.html");
                        mContainer.finish();
                        onDocLoadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), webDocument, true);
                    }
                }
                break;
            case SVG:
                if (mContainer.getActivity() != null){
                    webDocument = new WebDocument();
                    webDocument.setTitle(documentResource.getTitle());
                    webDocument.setType(FileType.SVG);
                    if (task.isCompleted()) {
                        List<DownloadResource> list = task.getResources();
                        String toDecompress = ((DownloadResource) list.get(0)).getLocalPath();
                        webDocument.setDocUri(toDecompress);
                        mContainer.finish();
                        onDocLoadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), webDocument);
                    } else {
                        List<DocumentFileItem> docFileItems = documentResource.getFileItems();
                        DocumentFileItem imageFileItem = docFileItems.get(0);
                        List<String> fileNames = imageFileItem.getFileNames();


                        webDocument.setDocUri(documentResource.getHosts().get(0) + fileNames.get(0));
                        mContainer.finish();
                        onDocLoadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), webDocument, true);
                    }
                }
                break;
            // Tries the downloaded .pdf first and falls back to downloaded .jpg pages; it fails
            // with a bare Exception only when both return null.
            case PDF:
                document = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), task.getResources());
                if (document == null) {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), documentResource, task.getResources());
                }

                if (document != null) {
                    if (curPage >= 0) {
                        // The long location is narrowed to int for the page index.
                        document.setCurPage((int) curPage);
                    }

                    onDocLoadingListener.onDocLoadingComplete(document);
                } else {
                    onDocLoadingListener.onDocLoadingFailed(new Exception());
                }
                break;
            case IMAGEGROUP:
            case IMAGE:
                // Incomplete downloads pass a null list, so pages come from the metadata's remote
                // hosts and file names instead of local files.
                if (task.isCompleted()) {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), documentResource, task.getResources());
                } else {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), documentResource, null);
                }

                if (document != null) {
                    if (curPage >= 0) {
                        document.setCurPage((int) curPage);
                    }

                    onDocLoadingListener.onDocLoadingComplete(document);
                } else {
                    // 图片读取失败时，再尝试按 pdf 读取
                    if (task.isCompleted() && hasPdfEngine()) {
                        document = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), task.getResources());
                        if (document != null) {
                            if (curPage >= 0) {
                                document.setCurPage((int) curPage);
                            }
                            onDocLoadingListener.onDocLoadingComplete(document);
                        } else {
                            onDocLoadingListener.onDocLoadingFailed(new Exception());
                        }
                    } else {
                        onDocLoadingListener.onDocLoadingFailed(new Exception());
                    }
                }
                break;
        }
    }


    /**
     * 创建一份 pdf 文件
     */
    private Document createPdfDocument(String documentId, String title, List<DownloadResource> downloadResourceList) {
        // Takes the first resource tagged "document" whose URI contains ".pdf" anywhere, not only
        // at the end.
        DownloadResource resultResource = null;
        for (DownloadResource dr : downloadResourceList) {
            if ("document".equals(dr.getExtraData()) && dr.getUri().indexOf(".pdf") != -1) {
                resultResource = dr;
                break;
            }
        }

        if (resultResource == null) {
            return null;
        }
        Document document = new Document(title);
        document.setDocType(Document.Type.PDF);
        document.setId(documentId);
        document.setDocUri(resultResource.getLocalPath());

        // The local path is passed to FileCryptHelper.decode before the document goes back to
        // load.
        FileCryptHelper.decode(document.getDocUri());
        return document;
    }

    /**
     * 创建一份图片文档
     */
    private Document createImageDocument(String documentId, String title, DocumentResource documentResource, List<DownloadResource> downloadResourceList) {
        Document document = new Document(title);
        document.setDocType(Document.Type.IMAGE);
        document.setId(documentId);

        // A null list selects the remote build from metadata; a non-null list selects the local
        // build from downloaded files.
        if (downloadResourceList == null) {
            if (documentResource == null) {
                return null;
            }
            List<DocumentFileItem> docFileItems = documentResource.getFileItems();
            DocumentFileItem imageFileItem = null;
            // Only the first item typed image or imagegroup, compared case-insensitively, is used;
            // later matches are ignored.
            for (int i = 0; i < docFileItems.size(); ++i) {
                DocumentFileItem docFileItem = docFileItems.get(i);
                if (docFileItem.getType().equalsIgnoreCase("image") ||
                    docFileItem.getType().equalsIgnoreCase(FileType.IMAGEGROUP.getValue())) {
                    imageFileItem = docFileItem;
                    break;
                }
            }

            if (imageFileItem != null) {
                // The base URI is first host + separator + item path + separator, e.g. host h and
                // path p give h/p/ with "/" as separator. Each page stores only a file name
                // relative to that base.
                document.setDocUri(documentResource.getHosts().get(0) + File.separator + imageFileItem.getFilePath() + File.separator);
                List<String> fileNames = imageFileItem.getFileNames();
                for (int i = 0; i < fileNames.size(); i++) {
                    Page page = new Page();
                    page.setPageUrl(fileNames.get(i));

                    document.addPage(page);
                }
            } else {
                return null;
            }
        } else {
            if (downloadResourceList.size() > 0) {
                // Page numbers are indexes into the whole resource list, so skipped entries leave
                // gaps; e.g. resources [pdf, jpg, jpg] give pages numbered 1 and 2.
                for (int i = 0; i < downloadResourceList.size(); i++) {
                    DownloadResource dr = downloadResourceList.get(i);
                    if (dr.getExtraData().equals("document") && dr.getUri().indexOf(".jpg") != -1) {
                        Page page = new Page();
                        page.setNumber(i);
                        page.setPageUrl(dr.getLocalPath());
                        document.addPage(page);
                    }
                }

                // With no matching .jpg the result is null, which lets load try the PDF path or
                // report failure.
                if (document.getPageList().isEmpty()) {
                    document = null;
                }
            } else {
                document = null;
            }
        }
        return document;
    }

    /**
     * 依据是否存在 com.nd.hy.android.reader.pdf.PdfRenderPlugin 这个类来测试当前是否集成了 pdf 引擎
     */
    public static boolean hasPdfEngine() {
        // A missing class ends in the catch and yields false, printing a stack trace on each call.
        try {
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Metadata type codes 1, 2 and 3 map to HTML5, IMAGEGROUP and SVG. Null metadata or any other
     * code falls to DownloadHelper.getDocType(), where "image" gives IMAGE and anything else gives
     * PDF.
     */
    public static FileType getFileType(DocumentResource documentResource) {
        if (documentResource != null && documentResource.getDocumentType() == 1) {
            return FileType.HTML5;
        } else if (documentResource != null && documentResource.getDocumentType() == 2) {
            return FileType.IMAGEGROUP;
        } else if (documentResource != null && documentResource.getDocumentType() == 3) {
            return FileType.SVG;
        } else {
            final String type = DownloadHelper.getDocType();
            if (type.equals("image")) {
                return FileType.IMAGE;
            }
        }
        return FileType.PDF;
    }

    /**
     * Reads the JSON held in the first repository's extra data, takes its repoExtraDataDocument
     * string, and maps that inner JSON to a DocumentResource with the shared Jackson mapper. Any
     * parse or mapping error is printed and gives null, which getFileType treats as no metadata.
     */
    private DocumentResource genDocumentResource(DownloadTask task) {
        // An empty repository list throws here, before the try block.
        ResourceRepository resourceRepository = task.getRepositories().get(0);
        try {
            JSONObject json = new JSONObject(resourceRepository.getExtraData());
            String document = json.getString("repoExtraDataDocument");
            return DownloadHelper.getMapperInstance().readValue(document, DocumentResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
