/*
 * Describes a selection of resources below a base URI. It holds include and exclude pattern lists
 * plus optional filters on directory or file kind, user, group, size bounds and before/after
 * times. Every filter is a nullable object, so an unset value is told apart from false or zero,
 * and unset values are left out of both the XML form and toString. asElement writes the pattern as
 * a dom4j "pattern" element with one attribute per set filter and one child per include or
 * exclude. initializeFromElement reads that same shape back.
 */
package ncsa.tools.common.types.uri;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import ncsa.tools.common.IUserFacing;
import ncsa.tools.common.util.UriUtils;

import org.dom4j.Attribute;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class UriPattern implements IUserFacing {

    /**
     * These names are shared by asElement and initializeFromElement, so changing one changes the
     * XML format in both directions.
     */
    public static final String TAG_SELF = "pattern";
    protected static final String TAG_BASE = "base";
    protected static final String TAG_DIR = "is-directory";
    protected static final String TAG_FILE = "is-file";
    protected static final String TAG_INCLUDE = "include";
    protected static final String TAG_EXCLUDE = "exclude";
    protected static final String TAG_DEFEXCLUDES = "defaultexcludes";
    protected static final String TAG_CASESENSITVE = "caseSensitive";
    protected static final String TAG_USER = "user";
    protected static final String TAG_GROUP = "group";
    protected static final String TAG_LESSTHAN = "lessThan";
    protected static final String TAG_GREATERTHAN = "greaterThan";
    protected static final String TAG_BEFORE = "before";
    protected static final String TAG_AFTER = "after";
    private static final long serialVersionUID = 10075L;
    protected URI base;
    /**
     * Lists of pattern strings; null means never set, which getIncludes and getExcludes report as
     * null rather than as an empty array.
     */
    protected List includes;
    protected List excludes;
	protected Boolean defaultexcludes;
    protected Boolean caseSensitive;
    protected Boolean directory;
    protected Boolean file;
    protected String user;
    protected String group;
    /**
     * Size bounds, written and parsed as decimal strings.
     */
    protected Long lessThan;
    protected Long greaterThan;
    protected String before;
    protected String after;
    
    public UriPattern() {
    	super();
    }
    /**
     * Accepts the shape written by asElement, so asElement followed by this constructor carries
     * over the filters and lists, with the base rebuilt through UriUtils.ensureUri.
     */
    public UriPattern(Element e) {
    	this();
        initializeFromElement(e);
    }
    public UriPattern(String baseUri) {
    	this();
        setBaseFromString(baseUri);
    }
    public UriPattern(URI baseUri) {
    	this();
        this.base = baseUri;
    }
    
    /**
     * The list is created on first use, so adding to a never-set pattern works; duplicates are
     * kept.
     */
    public void addExclude(String exclude) {
        if(this.excludes == null) {
        	this.excludes = new ArrayList();
        }
        this.excludes.add(exclude);
    }
    public void addInclude(String include) {
        if(this.includes == null) {
        	this.includes = new ArrayList();
        }
        this.includes.add(include);
    }
    /**
     * Attributes are added only for non-null fields, with Booleans and Longs as their toString
     * text, so directory TRUE gives is-directory="true". Includes come before excludes as child
     * elements, each in list order.
     */
    public Element asElement() {
        Element element = DocumentHelper.createElement(UriPattern.TAG_SELF);
        if(base != null) {
            element.addAttribute(UriPattern.TAG_BASE, base.toString());
        }
        if(defaultexcludes != null) {
            element.addAttribute(UriPattern.TAG_DEFEXCLUDES, "" + defaultexcludes);
        }
        if(caseSensitive != null) {
            element.addAttribute(UriPattern.TAG_CASESENSITVE, "" + caseSensitive);
        }
        if(directory != null) {
            element.addAttribute(UriPattern.TAG_DIR, "" + directory);
        }
        if(file != null) {
            element.addAttribute(UriPattern.TAG_FILE, "" + file);
        }
        if(user != null) {
            element.addAttribute(UriPattern.TAG_USER, user);
        }
        if(group != null) {
            element.addAttribute(UriPattern.TAG_GROUP, group);
        }
        if(lessThan != null) {
            element.addAttribute(UriPattern.TAG_LESSTHAN, "" + lessThan);
        }
        if(greaterThan != null) {
            element.addAttribute(UriPattern.TAG_GREATERTHAN, "" + greaterThan);
        }
        if(before != null) {
            element.addAttribute(UriPattern.TAG_BEFORE, before);
        }
        if(after != null) {
            element.addAttribute(UriPattern.TAG_AFTER, after);
        }
        if(includes != null && includes.size() > 0) {
            ListIterator it = includes.listIterator();
            while(it.hasNext()) {
                String include = (String)it.next();
                element.addElement(UriPattern.TAG_INCLUDE).addText(include);
            }
        }
        if(excludes != null && excludes.size() > 0) {
            ListIterator it = excludes.listIterator();
            while(it.hasNext()) {
                String exclude = (String)it.next();
                element.addElement(UriPattern.TAG_EXCLUDE).addText(exclude);
            }
        }
        return element;
    }
    public String getAfter() {
        return after;
    }
    public URI getBase() {
    	return base;
    }
    public String getBefore() {
        return before;
    }
    public Boolean getCaseSensitive() {
        return caseSensitive;
    }
    public Boolean getDefaultexcludes() {
        return defaultexcludes;
    }
    public Boolean getDirectory() {
        return directory;
    }
    /**
     * toArray gives a fresh array, so changing it does not change the pattern.
     */
    public String[] getExcludes() {
    	if(excludes==null) return null;
        return (String[])excludes.toArray( new String[0] );
    }
    public Boolean getFile() {
        return file;
    }
    public Long getGreaterThan() {
        return greaterThan;
    }
    public String getGroup() {
        return group;
    }
    public String[] getIncludes() {
        if(includes==null) return null;
        return (String[])includes.toArray( new String[0] );
    }
    public Long getLessThan() {
        return lessThan;
    }
    public String getUser() {
        return user;
    }

    /**
     * Only attributes present on the element overwrite fields, so absent ones keep earlier values;
     * the include and exclude lists are replaced outright.
     */
    public void initializeFromElement(Element element) {
        Attribute attr = element.attribute(UriPattern.TAG_BASE);
        if(attr != null) {
            setBaseFromString(attr.getValue());
        }
        attr = element.attribute(UriPattern.TAG_DEFEXCLUDES);
        if(attr != null) {
            // Boolean.valueOf yields true only for "true" in any letter case, so any other text
            // becomes false.
            this.defaultexcludes = Boolean.valueOf(attr.getValue());
        }
        attr = element.attribute(UriPattern.TAG_CASESENSITVE);
        if(attr != null) {
            this.caseSensitive = Boolean.valueOf(attr.getValue());
        }
        attr = element.attribute(UriPattern.TAG_DIR);
        if(attr != null) {
            this.directory = Boolean.valueOf(attr.getValue());
        }
        attr = element.attribute(UriPattern.TAG_FILE);
        if(attr != null) {
            this.file = Boolean.valueOf(attr.getValue());
        }
        attr = element.attribute(UriPattern.TAG_USER);
        if(attr != null) {
            this.user = attr.getValue();
        }
        attr = element.attribute(UriPattern.TAG_GROUP);
        if(attr != null) {
            this.group = attr.getValue();
        }
        attr = element.attribute(UriPattern.TAG_LESSTHAN);
        if(attr != null) {
            // new Long throws NumberFormatException when the attribute is not a decimal integer,
            // and fields set earlier in this method stay changed.
            this.lessThan = new Long(attr.getValue());
        }
        attr = element.attribute(UriPattern.TAG_GREATERTHAN);
        if(attr != null) {
            this.greaterThan = new Long(attr.getValue());
        }
        attr = element.attribute(UriPattern.TAG_BEFORE);
        if(attr != null) {
            this.before = attr.getValue();
        }
        attr = element.attribute(UriPattern.TAG_AFTER);
        if(attr != null) {
            this.after = attr.getValue();
        }
        // After this method includes is non-null, though possibly empty.
        includes = new ArrayList();
        List subElements = element.elements(UriPattern.TAG_INCLUDE);
        if(subElements != null) {
            ListIterator it = subElements.listIterator();
            while(it.hasNext()) {
                Element subElement = (Element)it.next();
                String include = subElement.getText();
                if(include != null) {
                    includes.add(include);
                }
            }
        }
        // excludes is cleared first and rebuilt only when the element lookup returns a list.
        excludes = null;
        subElements = element.elements(UriPattern.TAG_EXCLUDE);
        if(subElements != null) {
            this.excludes = new ArrayList();
            ListIterator it = subElements.listIterator();
            while(it.hasNext()) {
                Element subElement = (Element)it.next();
                String exclude = subElement.getText();
                if(exclude != null) {
                    excludes.add(exclude);
                }
            }
        }
    }
	/**
	 * Calling this twice adds "**" once, since the list is no longer empty the second time.
	 */
	public void maybeSetDefaultIncludes() {
        // without any includes, match everything below the base
		if((includes==null) || (includes.isEmpty())) {
            addInclude("**"); 
		}
	}
    /**
     * Only an explicit TRUE counts; null and FALSE both give false.
     */
    public boolean patternIsDirectory() {
        if(directory != null && this.directory.booleanValue()) return true;
        return false;
    }
    public boolean patternIsFile() {
        if(file != null && this.file.booleanValue()) return true;
        return false;
    }
    /**
     * Null and empty lists count alike, so a pattern just given "**" by maybeSetDefaultIncludes is
     * no longer flat.
     */
    public boolean patternIsFlat() {
        if(((includes == null) || (includes.size() == 0)) &&
           ((excludes == null) || (excludes.size() == 0))) {
            return true;
        }
        return false;
    }
    public void setAfter(String after) {
        this.after = after;
    }
    public void setBase(URI base) {
        this.base = base;
    }
    /**
     * Any failure from UriUtils.ensureUri, checked or not, is rethrown wrapped in a
     * RuntimeException, so the constructors and initializeFromElement need no throws clause.
     */
    public void setBaseFromString(String uri) {
        try {
            this.base = UriUtils.ensureUri(uri);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
    public void setBefore(String before) {
        this.before = before;
    }
    public void setCaseSensitive(Boolean isCaseSensitive) {
        this.caseSensitive = isCaseSensitive;
    }
    public void setDefaultexcludes(Boolean defaultexcludes) {
        this.defaultexcludes = defaultexcludes;
    }
    public void setDirectory(Boolean directory) {
        this.directory = directory;
    }
    /**
     * A null array leaves the current list untouched; otherwise the entries are copied into a new
     * list, so later changes to the caller's array have no effect.
     */
    public void setExcludes(String[] excludes) {
        if(excludes != null) {
        	this.excludes = new ArrayList(Arrays.asList(excludes));
        }
    }
    public void setFile(Boolean file) {
        this.file = file;
    }
    public void setGreaterThan(Long size) {
        this.greaterThan = size;
    }
    public void setGroup(String group) {
        this.group = group;
    }
    /**
     * As in setExcludes, null is ignored and the array is copied.
     */
    public void setIncludes(String[] includes) {
        if(includes != null) {
        	this.includes = new ArrayList(Arrays.asList(includes));
        }
    }
    public void setLessThan(Long size) {
        this.lessThan = size;
    }
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Lists print through ArrayList.toString, so a default include shows as includes{[**]}.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(UriPattern.class.getName() + "{ ");
        if(base != null) {
            sb.append(base) ;
        }
        if(includes != null) {
            sb.append(": includes{");
            sb.append(includes);
            sb.append("}");
        }
        if(excludes != null) {
            sb.append(" excludes{");
            sb.append(excludes);
            sb.append("}");
        }
        if(directory != null) {
            sb.append("(directory ").append(directory).append(")");
        }
        if(defaultexcludes != null) {
            sb.append("(defaultexcludes ").append(defaultexcludes).append(")");
        }
        if(caseSensitive != null) {
            sb.append("(caseSensitive ").append(caseSensitive).append(")");
        }
        if(user != null) {
            sb.append("(user ").append(user).append(")");
        }
        if(group != null) {
            sb.append("(group ").append(group).append(")");
        }
        if(lessThan != null) {
            sb.append("(lessThan ").append(lessThan).append(")");
        }
        if(greaterThan != null) {
            sb.append("(greaterThan ").append(greaterThan).append(")");
        }
        if(before != null) {
            sb.append("(before ").append(before).append(")");
        }
        if(after != null) {
            sb.append("(after ").append(after).append(")");
        }
        sb.append("}");
        return sb.toString();
    }

}
