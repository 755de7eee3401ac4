/*
 * Renders a chat as a PDF named chat.pdf in a documents folder. fill starts a page and writes a
 * title line, then each message's text and attachments, and finally writes and closes the
 * document. Text and images stack down the page through two shared counters: textPosition, the
 * distance the canvas origin moves before the next item, and textBounds, the height used on the
 * current page. When the next item would reach the page height, the page is finished and a new one
 * is started with both counters reset. Because fill closes the document, each instance produces
 * one PDF.
 */
package com.zaldator.google.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class PdfHelper {
    static final int TEXT_POSITION = 10;
    static final int MARGIN_BOTTOM = 10;
    /**
     * Page size in PDF points; the width is also the wrap width for text layouts.
     */
    static final int PDF_HEIGHT = 842;
    static final int PDF_WIDTH = 598;
    static final int TEXT_BOUNDS = 0;

    /**
     * Shift applied before the next draw. It starts at TEXT_POSITION, then becomes the last item's
     * height plus MARGIN_BOTTOM.
     */
    int textPosition = TEXT_POSITION;
    /**
     * Vertical space used on the current page, compared with PDF_HEIGHT to decide page breaks.
     */
    int textBounds = TEXT_BOUNDS;

    PdfDocument.Page page;
    File file;
    File documentsPath;
    PdfDocument document;
    PdfDocument.PageInfo pageInfo;
    Paint paint;
    TextPaint paintLayout;
    Canvas canvas;

    public PdfHelper(File filesDir) {

        documentsPath = new File(filesDir, "documents");
        file = new File(documentsPath, "chat.pdf");

        // create a new document
        document = new PdfDocument();

        // create a page description
        pageInfo = new PdfDocument.PageInfo.Builder(PDF_WIDTH, PDF_HEIGHT, 1).create();

        // create a page title and paint
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.FILL);

        // paint for the message text
        paintLayout = new TextPaint();
        paintLayout.setTextSize(16);
        paintLayout.setColor(0xff083f54);
    }

    public File fill(List<Message> messages, ExpertProfile profile, String categoryName) {
        if (!documentsPath.exists()) {
            documentsPath.mkdirs();
        }
        try {
            // An existing file is left in place; writeTo below overwrites its contents.
            file.createNewFile();

            // start a page
            page = document.startPage(pageInfo);
            canvas = page.getCanvas();

            String recipient = "GeneralExpert";
            if (profile != null && !TextUtils.isEmpty(profile.getUsername())) {
                recipient = profile.getUsername();
            }

            drawTextToCanvas("Conversation with " + recipient + ", " + categoryName);

            String messageText = null;
            for (Message message : messages) {

                // A message needs both formatted HTML and a type to print any text. Customer
                // responses print getText after You, and every other type prints the formatted
                // HTML after the recipient name.
                if (message.getFormattedHtml() != null) {
                    if (message.getType() != null) {
                        if (message.getType().equals("CustomerResponse")) {
                            messageText = "You: " + message.getText();
                        } else {
                            messageText = recipient + ": " + message.getFormattedHtml();
                        }

                        drawTextToCanvas(messageText);
                    }
                }

                if (message.getAttachmentsCount() > 0) {
                    for (Attachment attachment : message.getAttachments()) {
                        // URLs that look like images by extension are downloaded and drawn; other
                        // non-null URLs are printed as plain text.
                        if (isImage(attachment.getUrl()))
                            drawImageToCanvas(attachment.getUrl());
                        else if (attachment.getUrl() != null) {
                            drawTextToCanvas(attachment.getUrl());
                        }
                    }
                }
            }

            // finish the page
            document.finishPage(page);

            // write the document content
            document.writeTo(new FileOutputStream(file));
        } catch (IOException e) {
            // IO failures reach the caller as unchecked exceptions.
            throw new RuntimeException(e);
        }
        // close the document
        document.close();
        return file;
    }

    private StaticLayout createLayoutBuilder(String messageText) {
        return StaticLayout.Builder
                .obtain(messageText, 0, messageText.length(), paintLayout, PDF_WIDTH)
                .build();
    }

    private void drawTextToCanvas(String messageText) {

        final StaticLayout staticLayout = createLayoutBuilder(messageText);
        // Page break: if this layout would reach the page height, the current page is finished,
        // and the new page's canvas starts from an untranslated origin.
        if (textBounds + staticLayout.getHeight() >= PDF_HEIGHT) {
            document.finishPage(page);
            page = document.startPage(pageInfo);
            canvas = page.getCanvas();

            textPosition = TEXT_POSITION;
            textBounds = TEXT_BOUNDS;
        }
        // Translations accumulate on the canvas. Example: a first item 20 high moves the origin
        // down 10 and sets textPosition and textBounds to 30. The next item starts 30 lower, at y
        // 40, which leaves a 10-point gap.
        canvas.translate(0, textPosition);
        textPosition = staticLayout.getHeight() + MARGIN_BOTTOM;
        textBounds += textPosition;
        staticLayout.draw(canvas);
    }

    private boolean isImage(String attachmentName) {
        if (TextUtils.isEmpty(attachmentName)) return false;
        // Matched by suffix ignoring case, with no dot required; null or empty returns false.
        return attachmentName.toLowerCase().endsWith("jpeg") ||
                attachmentName.toLowerCase().endsWith("gif") ||
                attachmentName.toLowerCase().endsWith("jpg") ||
                attachmentName.toLowerCase().endsWith("png");
    }

    private void drawImageToCanvas(String imageUrl) {

        try {
            // The image is fetched over the network on the calling thread. Undecodable data
            // returns without taking any space.
            InputStream is = (InputStream) new URL(imageUrl).getContent();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) return;

            Matrix matrix = new Matrix();

            int newWidth = Math.min(bitmap.getWidth(), PDF_WIDTH);
            int newHeight = Math.min(bitmap.getHeight(), PDF_HEIGHT);

            // Only images wider than the page are scaled. Example: a 1196 by 800 image gives scale
            // 0.5 and a drawn height of 400, and translate is (800 - 400) / 2 = 200, centring it
            // in the 800 points reserved. preScale after postTranslate makes scaling happen before
            // the shift.
            if (bitmap.getWidth() > PDF_WIDTH) {
                // calculate scale
                float scale = (float) newWidth / bitmap.getWidth();

                // calculate translate

                float translate = (newHeight - bitmap.getHeight() * scale) / 2;

                matrix.postTranslate(0, translate);
                matrix.preScale(scale, scale);

                // Filtering stays on in the shared paint for every later draw.
                paint.setFilterBitmap(true);
            }

            // Same page break as for text, using the reserved height newHeight.
            if (textBounds + newHeight >= PDF_HEIGHT) {
                document.finishPage(page);
                page = document.startPage(pageInfo);
                canvas = page.getCanvas();

                textPosition = TEXT_POSITION;
                textBounds = TEXT_BOUNDS;
            }

            canvas.translate(0, textPosition);
            textPosition = newHeight + MARGIN_BOTTOM;
            textBounds += textPosition;

            canvas.drawBitmap(bitmap, matrix, paint);
        } catch (IOException e) {
            // Download errors are printed and the image is skipped.
            e.printStackTrace();
        }
    }


}
