// Android build steps that Maven has no plugin for here (run by gmavenplus in phase initialize):
// 1. every resolved AAR is unpacked under target/aars and its classes.jar (and libs/*.jar) put on
//    the class paths in the AAR's own scope;
// 2. Debian's aapt v1 links src/main/res with the AARs' res (copies rewritten for aapt v1) into
//    target/resources.ap_, with ids pinned by src/main/res/values/public.xml;
// 3. R classes for com.dalreto.base and each AAR's package are generated from aapt's R.txt; the
//    hand-written R.java files are checked against it;
// 4. Robolectric is told where the manifest and the APK are (test_config.properties).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def basedir = project.basedir
def aarRoot = new File(target, 'aars')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}

// 1. AARs on the class paths
def aars = []
def extra = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def done = new File(dir, '.unpacked')
    if (!done.exists()) { unzip(a.file, dir); done.text = '' }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lib ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-' + (lib.name - '.jar'), a.version,
                a.scope, 'jar', null, jarHandler)
        x.file = lib
        extra << x
    }
    aars << dir
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// 2. resources: AAR res rewritten for aapt v1, then one APK
def resOut = new File(target, 'aar-res')
def maxApi = 29
def macros = [:]
aars.each { dir ->
    if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2] }
        }
    }
}
def resDirs = [new File(basedir, 'src/main/res')]
def idRefs = new TreeSet()
aars.each { dir ->
    def res = new File(dir, 'res')
    if (!res.isDirectory() || !res.list()) return
    def out = new File(resOut, dir.name)
    resDirs << out
    def marker = new File(resOut, dir.name + '.done')
    if (marker.exists()) return
    res.eachDir { folder ->
        def api = (folder.name =~ /-v(\d+)/)
        if (api.find() && api.group(1).toInteger() > maxApi) return
        folder.eachFile { f ->
            def o = new File(out, folder.name + '/' + f.name)
            o.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { o.bytes = f.bytes; return }
            def t = f.text
            if (folder.name.startsWith('values')) {
                t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                t = t.replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
                t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/,
                        '<item name="$1" type="dimen" format="fraction">$2</item>')
                t = t.replaceAll(/<attr name="android:lStar"\s*\/>/, '')
            }
            t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
            t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
            o.text = t
        }
    }
    marker.text = ''
}
resDirs.each { r ->
    r.eachFileRecurse { f ->
        if (f.name.endsWith('.xml')) (f.text =~ /@id\/([A-Za-z0-9_.]+)/).each { m -> idRefs << m[1] }
    }
}
def idsDir = new File(target, 'ids-res/values')
idsDir.mkdirs()
new File(idsDir, 'ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        idRefs.collect { "    <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n'
resDirs << idsDir.parentFile

def rTxtDir = new File(target, 'r-txt')
rTxtDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--min-sdk-version', '24',
           '--target-sdk-version', '34', '-M', "$basedir/src/main/AndroidManifest.xml",
           '-I', project.properties['framework.res'], '-F', apk.path,
           '-J', rTxtDir.path, '--output-text-symbols', rTxtDir.path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(basedir, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) {
    throw new RuntimeException("aapt failed:\n" +
            err.toString().readLines().findAll { !it.contains('(skipping ') }.take(80).join('\n'))
}

// 3. R classes
def table = [:]   // "type name" -> [javaType, value]
new File(rTxtDir, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.matches()) table[m.group(2) + ' ' + m.group(3)] = [m.group(1), m.group(4)]
}
def writeR = { String pkg, Collection keys ->
    def byType = new TreeMap()
    keys.each { k ->
        // android:lStar (API 31) is left out for the API 29 framework: its index is the app lStar's
        def alias = k.replace('_android_lStar', '_lStar')
        if (!table[k] && table[alias]) table[k] = table[alias]
        if (table[k]) byType.get(k.split(' ')[0], new TreeSet()) << k.split(' ')[1]
    }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, names ->
        sb << "  public static final class $type {\n"
        names.each { n ->
            def (jt, v) = table["$type $n"]
            sb << "    public static final $jt $n = ${jt == 'int' ? v : v.replace('{', '{ ')};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(target, "generated-sources/r/${pkg.replace('.', '/')}/R.java")
    f.parentFile.mkdirs()
    if (!f.exists() || f.text != sb.toString()) f.text = sb.toString()
}
def packages = [:]
aars.each { dir ->
    def rtxt = new File(dir, 'R.txt')
    if (!rtxt.exists() || rtxt.length() == 0) return
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def keys = packages.get(pkg, new LinkedHashSet())
    rtxt.eachLine { l -> def p = l.split(' '); if (p.length > 2) keys << p[1] + ' ' + p[2] }
}
packages.each { pkg, keys -> writeR(pkg, keys) }
writeR('com.dalreto.base', table.keySet())

// the hand-written R classes must hold the values aapt gave
def wrong = []
['com/dalreto/reader', 'com/zalratec/core', 'com/quaranor/library'].each { p ->
    def type = null
    new File(basedir, "src/main/java/$p/R.java").eachLine { l ->
        def c = l =~ /class (\w+) \{/
        if (c.find() && c.group(1) != 'R') type = c.group(1)
        def m = l =~ /int (\w+) = (\w+);/
        if (m.find()) {
            def v = Long.decode(m.group(2))
            def t = table["$type ${m.group(1)}"]
            if (!t || Long.decode(t[1]) != v) wrong << "$p $type.${m.group(1)} = ${m.group(2)} (aapt: ${t?.getAt(1)})"
        }
    }
}
if (wrong) throw new RuntimeException("R ids differ from the resource table:\n" + wrong.join('\n'))

// 4. Robolectric's view of the app
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=$basedir/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=${apk.path}\nandroid_custom_package=com.dalreto.reader\n"
