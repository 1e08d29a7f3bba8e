"""The resource step: Debian's aapt builds the app's res/ and the libraries' res/ (unpacked by libs.py)
into one resource package for Robolectric, and the R classes of the app's and the libraries' packages.
Usage: resources.py APP_DIR LIBS_TARGET APP_TARGET

aapt is older than the libraries, so their values are rewritten first: <id> becomes <item type="id">,
@macro references take the macro's value, -v28 and newer folders and android:lStar are dropped, "@id/"
in layouts becomes "@+id/", a declare-styleable keeps each attr once and no format on android: attrs,
and a dimen in per cent becomes a fraction."""
import os, re, shutil, subprocess, sys

app_dir, libs_target, target = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# R classes that the app's code imports besides its manifest package
APP_R_PACKAGES = ['com.skt.lib_commonmodule', 'app', 'app.res', 'res', 'resources']
work = os.path.join(target, 'aapt')
# the listed sources are copied anew after this step: files taken off the list must not stay behind
shutil.rmtree(os.path.join(target, 'listed-src'), ignore_errors=True)
shutil.rmtree(work, ignore_errors=True)


def styleable(m):
    seen = set()

    def attr(a):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name in seen and a.group(0).endswith('/>'):
            return ''
        seen.add(name)
        if name.startswith('android:'):
            return re.sub(r'\s+format="[^"]*"', '', a.group(0))
        return a.group(0)
    return re.sub(r'<attr\b[^>]*?(/>|>)', attr, m.group(0))


def rewrite_values(text, macros):
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<item\s+name="android:lStar"[^>]*>[^<]*</item>', '', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)
    return text


def copy_lib(src, dst):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(src):
        v = re.search(r'-v(\d+)(-|$)', folder)
        if v and int(v.group(1)) >= 28:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out = os.path.join(dst, folder, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                text = rewrite_values(text, macros)
            else:
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                text = text.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(text)


res_dirs = [os.path.join(app_dir, 'src/main/res')]
packages = list(APP_R_PACKAGES)
aar_root = os.path.join(libs_target, 'aar')
for name in sorted(os.listdir(aar_root)):
    src = os.path.join(aar_root, name, 'res')
    pkg_file = os.path.join(aar_root, name, 'package')
    if os.path.exists(pkg_file):
        pkg = open(pkg_file).read().strip()
        if pkg not in packages:
            packages.append(pkg)
    if os.path.isdir(src):
        dst = os.path.join(work, 'lib', name)
        copy_lib(src, dst)
        res_dirs.append(dst)

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, 'resources.ap_')
manifest = os.path.join(app_dir, 'src/main/AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(packages)]
assets = os.path.join(app_dir, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
for d in res_dirs:
    cmd += ['-S', d]
subprocess.run(cmd, check=True)

# aapt's framework has no android:lStar (API 31), so the R classes lack the ColorStateListItem_android_lStar
# index that androidx.core reads: put the attribute back into that styleable, where its id sorts.
L_STAR = 0x0101063c
for root, _, files in os.walk(gen):
    for f in files:
        path = os.path.join(root, f)
        text = open(path, encoding='utf-8').read()
        m = re.search(r'(int\[\] ColorStateListItem = \{)([^}]*)\}', text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        at = sum(1 for x in ids if x < L_STAR)
        ids.insert(at, L_STAR)
        text = text[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % x for x in ids) + '\n        ' + text[m.end(2):]
        text = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);',
                      lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= at)) + ';', text)
        text = text.replace('public static final int ColorStateListItem_android_alpha',
                            'public static final int ColorStateListItem_android_lStar = %d;\n        '
                            'public static final int ColorStateListItem_android_alpha' % at, 1)
        open(path, 'w', encoding='utf-8').write(text)

# Robolectric finds the manifest and the resource package through this file on the test class path.
config = os.path.join(target, 'test-config', 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.skt.tjuniorparents\n'
            % (os.path.abspath(manifest), os.path.abspath(apk)))
