/*
 * Base for XML parsers: it holds the input stream a subclass reads and names the elements that
 * subclass looks for. It only keeps the stream it is given. Nothing here opens, reads or closes
 * that stream, so those steps, and their order, belong to the subclass and its caller.
 */
package com.obvivik.parser;

import java.io.InputStream;

public class BaseXmlParser {
    /**
     * Element names are matched against the XML exactly as written, including case and spelling,
     * so editing a value changes which elements a subclass finds.
     */
    protected static final String DIFFGR = "diffgr:diffgram";
    protected static final String DATASET = "DataSet";
    protected static final String SERVERVERSION = "ServerVersion";
    protected static final String APKDOWNLOADURL = "ProductPath";
    protected static final String CURRENTAPKVERSION = "CurrentVersion";
    protected static final String ACTIVATION = "Activation";
    protected static final String STATUS = "status";
    protected static final String STARBASE = "Starbase";
    protected static final String VOUCHERSTATUS = "CurrentVoucherStatusWithTime";
    protected static final String TOTALDAYS = "TotalDays";
    protected static final String REMAININGDAYS = "RemaningDays";
    protected static final String ACTIVATIONKEY = "activationkey";
    protected static final String EVALUATIONSTATUS = "EvaluationStatus";
    protected static final String INSTALLATIONDATE = "InstallationDate";
    protected static final String EXPIRYDATE = "ExpiryDate";
    protected static final String VIRUSUPDATES = "VirusUpdates";
    protected static final String VIRUS = "Virus";
    protected static final String DELETE = "Delete";
    protected static final String INSERT = "Insert";
    protected static final String UPDATE = "Update";
    protected static final String ID = "ID";
    protected static final String NAME = "Name";
    protected static final String TYPE = "Type";
    protected static final String SIGNATURE = "Signature";
    protected static final String BASEVERSION = "BaseVer";
    protected static final String CURRENTVERSION = "CurrentVer";
    protected static final String STOLEN = "stolen";
    protected static final String ANTITHEFT_USER_NAME = "UN";
    protected static final String ANTITHEFT_PASSWORD = "PD";
    protected static final String ANTITHEFT_SERVICE_TIME = "PT";
    protected static final String PRODUCTVERSION = "ProductVersion";

    /**
     * Set once by the constructor; getInputStream hands back this same object, so reads by
     * different callers move one shared position in the stream.
     */
    final InputStream XmlInputStream;


    /**
     * A null stream is accepted here and only fails when a subclass tries to read from it.
     */
    protected BaseXmlParser(InputStream anInputStream) {
        try {
            this.XmlInputStream = anInputStream;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected InputStream getInputStream() {
        try {
            return this.XmlInputStream;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
