"""Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars: each classes.jar (and libs/*.jar)
into TARGET/classes, each res/ folder and manifest package into TARGET/aar/<name>/ for the app's aapt step.
Class files that still name the old support library get those names rewritten to AndroidX (as a jetifier does)."""
import io, os, re, shutil, struct, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)

# the old support library's classes that the unpacked libraries call, and their AndroidX names
JETIFY = [(b'android/support/v4/widget/ScrollerCompat', b'androidx/core/widget/ScrollerCompat'),
          (b'android/support/v4/view/MotionEventCompat', b'androidx/core/view/MotionEventCompat'),
          (b'android/support/v4/view/VelocityTrackerCompat', b'androidx/core/view/VelocityTrackerCompat'),
          (b'android/support/v4/view/ViewCompat', b'androidx/core/view/ViewCompat'),
          (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool (its UTF-8 entries)."""
    if b'android/support/' not in data:
        return data
    out, pos, i = [data[:10]], 10, 1
    count = struct.unpack('>H', data[8:10])[0]
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.startswith('META-INF/') and not entry.filename.endswith('.kotlin_module'):
                continue
            out = os.path.join(classes, entry.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jetify(jar.read(entry)) if entry.filename.endswith('.class') else jar.read(entry))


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
