"""Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars: each classes.jar (and libs/*.jar)
into TARGET/classes, each res/ folder and manifest package into TARGET/aar/<name>/ for the app's aapt step."""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.startswith('META-INF/') and not entry.filename.endswith('.kotlin_module'):
                continue
            out = os.path.join(classes, entry.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(entry))


for name in sorted(os.listdir(os.path.join(target, 'aars'))):
    if not name.endswith('.aar'):
        continue
    base = os.path.join(target, 'aar', name[:-4])
    shutil.rmtree(base, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(target, 'aars', name)) as aar:
        for entry in aar.infolist():
            n = entry.filename
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unpack_jar(aar.read(entry))
            elif n.startswith('res/') and not entry.is_dir():
                out = os.path.join(base, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(aar.read(entry))
            elif n == 'AndroidManifest.xml':
                m = re.search(r'package="([^"]+)"', aar.read(entry).decode('utf-8'))
                if m:
                    os.makedirs(base, exist_ok=True)
                    with open(os.path.join(base, 'package'), 'w') as f:
                        f.write(m.group(1))
