// Run by gmavenplus-plugin (see pom.xml) before compiling: the Android part of the build.
// 1. Unpacks every AAR dependency under target/aar and puts its classes.jar on the class paths.
// 2. Jetifies dagger-android-support (built against the support library) to AndroidX.
// 3. Drops from the unpacked copies the resources that Debian's aapt (API 29 framework) can't read.
// 4. Runs aapt: R.java for the app and every library package, and the resources package that
//    Robolectric loads (target/test-classes/com/android/tools/test_config.properties).
// 5. Lays out the sources: src/main/java less the excluded list, stubs/, and the generated R.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def basedir = project.basedir
def aarRoot = new File(target, 'aar')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'aar'
handler.language = 'java'

def jetify = { File jar ->
    def config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
    def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
    def processor = companion.createProcessor3(config, false, false, true, false, true, (String) null)
    def out = new File(jar.parentFile, 'classes-jetified.jar')
    processor.transform2([new com.android.tools.build.jetifier.processor.FileMapping(jar, out)] as Set, true, false)
    jar.delete()
    out.renameTo(jar)
}

// Entries of the API 30+ frameworks that the API 29 framework-res.apk lacks.
def filterRes = { File res ->
    if (!res.isDirectory()) return
    res.eachDir { dir ->
        def m = dir.name =~ /-v(\d+)/
        if (m.find() && (m.group(1) as int) >= 30) ant.delete(dir: dir)
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def out = text.replaceAll(/\s*<item name="android:lStar"[^>]*>[^<]*<\/item>/, '')
                .replaceAll(/\s+android:lStar="[^"]*"/, '')
                .replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
                .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                .replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        // aapt 1 knows an id only once it is declared: a reference before its @+id fails
        if (f.parentFile.name.startsWith('layout')) out = out.replace('"@id/', '"@+id/')
        // aapt refuses an attribute named twice in one declare-styleable
        out = out.replaceAll(/(?s)<declare-styleable.*?<\/declare-styleable>/) { String styleable ->
            def seen = [] as Set
            styleable.replaceAll(/\s*<attr name="([^"]+)"\s*\/>/) { all, name -> seen.add(name) ? all : '' }
        }
        if (out != text) f.setText(out, 'UTF-8')
    }
}

def resDirs = []
def packages = new LinkedHashSet()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}")
    def marker = new File(dir, ".unpacked-${a.version}")
    if (!marker.exists()) {
        ant.delete(dir: dir, quiet: true)
        ant.unzip(src: a.file, dest: dir)
        if (a.artifactId == 'dagger-android-support') jetify(new File(dir, 'classes.jar'))
        filterRes(new File(dir, 'res'))
        marker.text = ''
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        def manifest = new File(dir, 'AndroidManifest.xml').getText('UTF-8')
        def pkg = manifest =~ /package="([^"]+)"/
        if (pkg.find()) packages << pkg.group(1)
    }
}

// Sources: src/main/java less the files not yet in the build, then stubs/ and the generated R.
def appSrc = new File(project.build.sourceDirectory)
def excluded = (project.properties['excluded.sources'] ?: '').readLines()*.trim().findAll { it }
ant.sync(todir: appSrc, overwrite: true) {
    fileset(dir: new File(basedir, 'src/main/java')) {
        excluded.each { exclude(name: it) }
    }
}
def stubs = new File(basedir, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)

// aapt: R.java and the resources package.
def rAll = new File(target, 'generated-sources/r-all')
ant.delete(dir: rAll, quiet: true)
rAll.mkdirs()
def apk = new File(target, 'app-resources.ap_')
def manifest = new File(basedir, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', project.properties['android.framework'],
           '-J', rAll.path, '-F', apk.path]
def appRes = new File(basedir, 'src/main/res')
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
packages.remove('com.zaldator.google')
packages << 'com.talsano.surveys' // the bundled survey SDK pieces use their own R
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
// The libraries' code reads the index of the dropped android:lStar; it points at their own lStar.
rAll.eachFileRecurse { f ->
    if (f.name != 'R.java') return
    def text = f.getText('UTF-8')
    def out = text.replaceAll(/(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)/,
            '$1\n        public static final int ColorStateListItem_android_lStar = $2;')
    if (out != text) f.setText(out, 'UTF-8')
}
// The app's own R classes are sources; the libraries' ones (a quarter of a gigabyte of source) are
// compiled once per set of resource ids, into target/r-classes, and copied to the classes.
def rDir = new File(target, 'generated-sources/r')
ant.delete(dir: rDir, quiet: true)
def ownR = ['com/zaldator/google/R.java', 'com/talsano/surveys/R.java']
ownR.each { ant.copy(file: new File(rAll, it), tofile: new File(rDir, it)) }
project.addCompileSourceRoot(rDir.path)
def rClasses = new File(target, 'r-classes')
def stamp = new File(rClasses, '.ids-' + new File(rAll, ownR[0]).bytes.md5())
if (!stamp.exists()) {
    ant.delete(dir: rClasses, quiet: true)
    rClasses.mkdirs()
    def libR = []
    rAll.eachFileRecurse { f -> if (f.name == 'R.java' && !ownR.any { f.path.endsWith(it) }) libR << f.path }
    def javac = javax.tools.ToolProvider.systemJavaCompiler
    if (javac.run(null, null, null, ['-nowarn', '-d', rClasses.path] + libR as String[]) != 0)
        throw new RuntimeException('compiling the libraries\' R classes failed')
    stamp.text = ''
}
ant.copy(todir: project.build.outputDirectory) { fileset(dir: rClasses, excludes: '.ids-*') }

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_custom_package=com.zaldator.google
"""
